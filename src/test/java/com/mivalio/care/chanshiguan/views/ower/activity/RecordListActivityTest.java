package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;

import static com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListViewTest.pull;
import static org.junit.Assert.assertEquals;

public class RecordListActivityTest extends AppTestSupport {

    /** Job 8: a record's praisers, latest first; pulling up asks for the next page and does not repeat the first. */
    @Test
    public void praisersArePaged() {
        RecordListActivity screen = start(RecordListActivity.class, new Intent(context(), RecordListActivity.class).putExtra("cfId", 1L));
        PullToRefreshListView pulled = screen.findViewById(R.id.pullTo_RefreshView_record);
        ListView list = pulled.getRefreshableView();
        int rows = list.getHeaderViewsCount() + 2 + list.getFooterViewsCount();
        await(() -> list.getCount() == rows);
        int first = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
        assertEquals("糖糖", text(list.getChildAt(first), R.id.textView_name));
        assertEquals("小鱼妈妈", text(list.getChildAt(first + 1), R.id.textView_name));
        pull(pulled, 300, 50);
        awaitToast("没有更多数据");
        assertEquals(rows, list.getCount());
    }
}
