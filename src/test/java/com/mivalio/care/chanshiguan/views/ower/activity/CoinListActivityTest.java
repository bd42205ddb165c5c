/*
 * Tests the paged coin statement and its adapter. The paging test first posts six withdrawals to
 * the backend so that there are more records than one page holds. It then drives the
 * pull-to-refresh widget with synthetic touch events built by pull. The adapter test binds a
 * record with no type into a row already filled by another record, to check that nothing carries
 * over. row and pull are package-visible so that other tests here can use them.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.CashoutReq;
import com.mivalio.care.chanshiguan.model.response.CoinListRes;
import com.mivalio.care.chanshiguan.views.ower.adpater.CoinListAdapter;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CoinListActivityTest extends AppTestSupport {

    // The statement is paged: pulling up asks the next page (not page 1 again); pulling down starts over.
    @Test
    public void pullUpLoadsNextPage() {
        signIn();
        // Six withdrawals of 200 each, made with the correct pay password, push the record count
        // past one page of ten.
        for (int i = 0; i < 6; i++) {
            CashoutReq request = new CashoutReq();
            CashoutReq.DataEntity data = new CashoutReq.DataEntity();
            data.setAmount(200);
            data.setPayPwd("123456");
            request.setData(data);
            request.setHeader(header());
            assertEquals("00000", post("api/cashout/apply", request).getResultCode());
        }
        CoinListActivity screen = start(CoinListActivity.class);
        PullToRefreshListView pull = screen.findViewById(R.id.pullTo_RefreshView);
        ListView list = pull.getRefreshableView();
        await(() -> rows(list) == 10);
        pull(pull, false);
        // Eleven rows after the pull-up means one more record was appended after the first ten.
        await(() -> rows(list) == 11);
        assertEquals("+5000.00", text(row(list, 10), R.id.order_coin));
        pull(pull, false);
        // A second pull-up past the end only shows the no-more-data toast, and the count stays at
        // 11.
        awaitToast("没有更多数据");
        assertEquals(11, rows(list));
        // Pulling down reloads from the start, leaving the first ten rows.
        pull(pull, true);
        await(() -> rows(list) == 10);
    }

    // A record without a type, bound into a recycled row, shows nothing of the record the row held.
    @Test
    public void recordWithoutTypeClearsItsRecycledRow() {
        // A started activity serves as the adapter's context; the second record has an empty
        // bizType and no other fields.
        CoinListAdapter adapter = new CoinListAdapter(start(AboutUsActivity.class), JSON.parseArray(
                "[{bizType:'2',orderTotalSum:'500',createTime:'2016-04-01'},{bizType:''}]", CoinListRes.CashoutRecordListEntity.class));
        ListView parent = new ListView(context());
        View row = adapter.getView(0, null, parent);
        assertEquals("提现", text(row, R.id.order_type));
        // The first row's view is passed back as convertView and reused, so all four texts must be
        // empty, which joins to "|||".
        adapter.getView(1, row, parent);
        assertEquals("|||", text(row, R.id.order_time) + "|" + text(row, R.id.order_coin) + "|" + text(row, R.id.order_type) + "|" + text(row, R.id.order_name));
    }

    static View row(ListView list, int position) {
        // Builds a new view for a data position, skipping header views, so it does not depend on
        // which rows are on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** Drags the list down (or up) past the refresh distance and lets go. */
    static void pull(PullToRefreshListView view, boolean down) {
        // A drag is dispatched only once no refresh is running.
        await(() -> !view.isRefreshing());
        // The widget is measured and laid out at 480 by 5000 px so it has a real size before touch
        // events reach it.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 5000);
        long t = SystemClock.uptimeMillis();
        // A pull down starts at y=100 and moves +50 px per step; a pull up starts at y=4000 and
        // moves -50 px per step.
        float y = down ? 100 : 4000, step = down ? 50 : -50;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // These are offsets from the start point: none for the press, one step, then twenty steps
        // for the last move and the release. For a pull up that means releasing at y=3000.
        float[] moved = {0, step, 20 * step, 20 * step};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 240, y + moved[i], 0));
        }
    }
}
