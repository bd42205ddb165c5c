/*
 * Tests the my-works list. A row opens the editor with that entry's number, the list loads ten
 * entries a page and appends the next page on a pull-up, and a reused row shows its timer again.
 * open starts the screen and keeps the pull widget and its inner ListView in fields for pullUp and
 * the tests. pullUp scrolls to the end first, then sends the widget a synthetic upward drag.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.SaveCFReq;
import com.mivalio.care.chanshiguan.views.home.activity.EditDescribeActivity_;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My works, a row opens its entry; the list comes in pages. */
public class MyWorksActivityTest extends AppTestSupport {

    /**
     * Set by open; pullUp and the tests read both fields.
     */
    private PullToRefreshListView view;
    private ListView list;

    private MyWorksActivity_ open(int rows) {
        MyWorksActivity_ activity = start(MyWorksActivity_.class);
        view = activity.findViewById(R.id.pullTo_RefreshView);
        list = view.getRefreshableView();
        // open waits for exactly the given row count.
        await(() -> rows(list) == rows);
        return activity;
    }

    private void pullUp() {
        // Selects the last data row, before the footers, so that the list rests at its bottom
        // before the drag.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        // Waits until the last position, footer included, is visible.
        await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the widget's bottom, at its horizontal centre.
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        // Y positions: the press point, 100 px up, then 600 px up for the final move and the
        // release.
        float[] ys = {y, y - 100, y - 600, y - 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // The events are 10 ms apart, and each one is recycled after it is dispatched.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void rowOpensItsEntryForEditing() {
        signIn();
        MyWorksActivity_ activity = open(3);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        assertEquals("CF201604010004", nextStarted(activity, EditDescribeActivity_.class).getStringExtra("cfNum"));
    }

    /** Server paging: ten a page, pulling up adds the next, past the end says so. */
    @Test
    public void pullingUpLoadsTheNextPage() {
        signIn();
        // Eight drafts saved through the backend bring the list from 3 entries to 11: one page of
        // ten plus one more.
        for (int i = 0; i < 8; i++) {
            SaveCFReq.DataEntity.cfBasicMsg msg = new SaveCFReq.DataEntity.cfBasicMsg();
            msg.setDescription("草稿" + i);
            SaveCFReq.DataEntity data = new SaveCFReq.DataEntity();
            data.setTemporarySave("1");
            data.setCfBasicMsg(msg);
            SaveCFReq request = new SaveCFReq();
            request.setData(data);
            request.setHeader(header());
            assertEquals("00000", post("api/cf/modifyCf", request).getResultCode());
        }
        open(10);
        pullUp();
        await(() -> rows(list) == 11);
        pullUp();
        // A second pull-up past the end only shows the toast.
        awaitToast("没有更多数据");
        assertEquals(11, rows(list));
    }

    /** Slip: a row recycled from one without a timer shows the open entry's timer again. */
    @Test
    public void recycledRowShowsTimerAgain() {
        signIn();
        open(3);
        ListAdapter adapter = list.getAdapter();
        int header = list.getHeaderViewsCount();
        View inReview = adapter.getView(header, null, list);
        // Row 0 hides its timer.
        assertEquals(View.GONE, inReview.findViewById(R.id.textView_time).getVisibility());
        // The hidden-timer row is passed as convertView for row 2, and the timer must be visible
        // again.
        View open = adapter.getView(header + 2, inReview, list);
        assertEquals(View.VISIBLE, open.findViewById(R.id.textView_time).getVisibility());
    }
}
