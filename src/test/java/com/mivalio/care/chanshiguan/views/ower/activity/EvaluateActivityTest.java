/*
 * Walks a finished order from My orders into the review screen and back. The review screen is
 * built from the intent the orders list started. The result is then handed back by hand with
 * receiveResult, so the list reloads and shows the reviewed status. Starting the same intent a
 * second time checks that the backend refuses a second review.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a finished order. */
public class EvaluateActivityTest extends AppTestSupport {

    private static String status(ListView list, int row) {
        // Builds a new view each time, skipping header views, so the status it reads reflects the
        // adapter's current data.
        return text(list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list), R.id.order_status);
    }

    /**
     * From My orders, a finished order: empty text, a toast; a review is posted once (a second
     * one gets the server's refusal), and back on My orders the row reads 已评价.
     */
    @Test
    public void reviewsAFinishedOrderOnce() {
        signIn();
        MyOrdersActivity_ orders = start(MyOrdersActivity_.class, MyOrdersActivity_.intent(context()).type("").get());
        ListView list = pullList(orders, 3);
        assertEquals("交易成功", status(list, 1));
        // Row 1 is the finished order, and tapping it starts the review screen.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        Intent review = nextStarted(orders, EvaluateActivity.class);

        EvaluateActivity activity = start(EvaluateActivity.class, review);
        assertEquals("￥318.0", text(activity, R.id.textView_price));
        activity.findViewById(R.id.textView_right).performClick();
        // The empty-text toast is checked straight away, with no waiting.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.evaluate_edit)).setText("质量很好，宝宝很喜欢");
        activity.findViewById(R.id.textView_right).performClick();
        awaitToast("评论成功");
        assertTrue(activity.isFinishing());
        // A canceled result with no data is enough to make the list reload.
        shadowOf(orders).receiveResult(review, Activity.RESULT_CANCELED, null);
        await(() -> "已评价".equals(status(list, 1)));

        EvaluateActivity again = start(EvaluateActivity.class, review);
        ((EditText) again.findViewById(R.id.evaluate_edit)).setText("再评一次");
        again.findViewById(R.id.textView_right).performClick();
        awaitToast("订单已评价");
    }
}
