/*
 * Checks that two list screens opened with the same record id show the server's first page in
 * order. It also checks that pulling up adds no rows when there is no further page. One shared
 * helper runs the same assertions against each screen's pull-to-refresh list.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;

import static com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListViewTest.pull;
import static org.junit.Assert.assertEquals;

public class RecordListActivityTest extends AppTestSupport {

    /**
     * A record's praisers (RecordListActivity) and its recommended people (CrowdListActivity),
     * latest first; pulling up asks for the next page and does not repeat the first.
     */
    @Test
    public void praisersAndRecommendedPeopleArePaged() {
        assertPaged(start(RecordListActivity.class, new Intent(context(), RecordListActivity.class).putExtra("cfId", 1L)), R.id.pullTo_RefreshView_record);
        assertPaged(start(CrowdListActivity.class, new Intent(context(), CrowdListActivity.class).putExtra("cfId", 1L)), R.id.pullTo_RefreshView_crowd);
    }

    private static void assertPaged(Activity screen, int listId) {
        PullToRefreshListView pulled = screen.findViewById(listId);
        ListView list = pulled.getRefreshableView();
        // ListView.getCount includes header and footer views, so the expected count is those plus
        // two data rows. Reaching it means exactly two entries arrived.
        int rows = list.getHeaderViewsCount() + 2 + list.getFooterViewsCount();
        await(() -> list.getCount() == rows);
        // getChildAt indexes visible children, so the first data row's child index is the header
        // count minus the first visible position. With one header and no scrolling, that index is
        // 1.
        int first = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
        assertEquals("糖糖", text(list.getChildAt(first), R.id.textView_name));
        assertEquals("小鱼妈妈", text(list.getChildAt(first + 1), R.id.textView_name));
        pull(pulled, 300, 50);
        awaitToast("没有更多数据");
        // The count is unchanged after the no-more-data toast, so the pull neither added a page
        // nor appended the first page again.
        assertEquals(rows, list.getCount());
    }
}
