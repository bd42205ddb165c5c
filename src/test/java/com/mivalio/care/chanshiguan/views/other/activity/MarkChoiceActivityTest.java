/*
 * Follows a diary record from the record list's write button through the posting screen and back.
 * The main screen is held by a controller so it can be paused while the posting screen is in front
 * and resumed afterwards.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class MarkChoiceActivityTest extends AppTestSupport {

    /** The record list's write button -> tag and content posted -> the new record heads the list when it shows again. */
    @Test
    public void postedRecordHeadsTheRecordList() {
        signIn();
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        ListView list = ((PullToRefreshListView) main.get().findViewById(R.id.fragement_record_listView)).getRefreshableView();
        await(() -> list.getAdapter() != null);
        main.get().findViewById(R.id.fragment_record_floatImage).performClick();
        Intent write = nextStarted(main.get(), MarkChoiceActivity.class);
        // Pausing mimics the main screen going to the background; after the resume below, the list
        // shows the new record.
        main.pause();

        MarkChoiceActivity mark = start(MarkChoiceActivity.class, write);
        mark.findViewById(R.id.textView_right).performClick();
        // A first save with empty content only shows the prompt toast.
        awaitToast("请输入记录内容");
        mark.findViewById(R.id.radioButton_tag3).performClick();
        ((EditText) mark.findViewById(R.id.editText_content)).setText("今天学会了翻身");
        mark.findViewById(R.id.textView_right).performClick();
        await(mark::isFinishing);

        main.resume();
        // Six rows are the five existing records plus the new one.
        await(() -> rows(list) == 6);
        String tag = text(mark, R.id.radioButton_tag3);
        // Turns the adapter position just after the headers into a child index by subtracting the
        // first visible position, giving the newest row's view.
        View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals("[ " + tag + " ] 今天学会了翻身", text(first, R.id.fragment_record_textView_describe1));
    }
}
