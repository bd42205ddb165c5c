/*
 * Opens the crowdfund tab of the main screen against the stub backend and waits for its four rows.
 * It then checks what a row opens and how row views are reused.
 */
package com.mivalio.care.chanshiguan.views.other.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.home.activity.CrowdFundDetailActivity_;
import com.mivalio.care.chanshiguan.views.other.activity.MainActivity_;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The crowdfund tab's rows and the detail screen a row opens. */
public class Fragment_CrowdFundTest extends AppTestSupport {

    /**
     * Set by rows() so a test can read the intents the main screen started.
     */
    private MainActivity_ main;

    /**
     * Starts the main screen, clicks the layout_main_2 tab and keeps the last Fragment_CrowdFund
     * among the fragments the manager holds; returns once four data rows show.
     */
    private ListView rows() {
        main = start(MainActivity_.class);
        main.findViewById(R.id.layout_main_2).performClick();
        Fragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof Fragment_CrowdFund ? f : page;
        }
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pullTo_RefreshView)).getRefreshableView();
        await(() -> rows(list) == 4);
        return list;
    }


    @Test
    public void rowOpensDetailWithNamePriceDescriptionAndPictures() {
        ListView list = rows();
        // Item positions count the list's headers, so the fourth data row is at the header count
        // plus 3.
        list.performItemClick(null, list.getHeaderViewsCount() + 3, 3);
        Intent intent = nextStarted(main, CrowdFundDetailActivity_.class);
        assertEquals("CF201603300001", intent.getStringExtra("cfNum"));

        CrowdFundDetailActivity_ detail = start(CrowdFundDetailActivity_.class, intent);
        // The detail screen fills in after a backend answer; the name showing up is the cue to
        // read the other fields.
        await(() -> text(detail, R.id.textView_cfname).equals("小熊连帽卫衣"));
        assertEquals("￥129.00", text(detail, R.id.textView_cfprice));
        assertEquals("给宝宝和狗狗的同款小熊卫衣，加厚纯棉，秋冬必备。", text(detail, R.id.textView_cfdes));
        assertEquals(3, ((GridView) detail.findViewById(R.id.gridView_cfimg)).getAdapter().getCount());
    }

    /** Slip: a row recycled from an ended entry shows the open entry's timer again; prices in yuan. */
    @Test
    public void recycledRowShowsTimerAgain() {
        ListView list = rows();
        ListAdapter adapter = list.getAdapter();
        int header = list.getHeaderViewsCount();
        // The second data row is an ended entry, whose view hides its timer.
        View ended = adapter.getView(header + 1, null, list);
        assertEquals(View.GONE, ended.findViewById(R.id.textView_time).getVisibility());
        // Passing that view as convertView makes the adapter reuse it for the open first entry,
        // which must show the timer again.
        View open = adapter.getView(header, ended, list);
        assertEquals(View.VISIBLE, open.findViewById(R.id.textView_time).getVisibility());
        // The list shows this price with one decimal, unlike the detail screen's two.
        assertEquals("￥69.0", text(open, R.id.textView_cfprice));
    }
}
