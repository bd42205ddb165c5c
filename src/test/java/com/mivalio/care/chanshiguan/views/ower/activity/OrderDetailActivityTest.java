/*
 * Tests the order detail screen, opened with an orderId extra. It shows the product title, the
 * receiver and the logistics steps. For the two orders tested, a bottom button, once confirmed,
 * closes the screen with result code 2. open waits for the title, so later reads see loaded data.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One order's detail (api/cforder/getOrderMsg); its cancel and delete close with result 2. */
public class OrderDetailActivityTest extends AppTestSupport {

    private static OrderDetailActivity open(String orderId, String title) {
        OrderDetailActivity activity = start(OrderDetailActivity.class,
                new Intent(context(), OrderDetailActivity.class).putExtra("orderId", orderId));
        await(() -> text(activity, R.id.textView_titletex).equals(title));
        return activity;
    }

    @Test
    public void showsTheOrderWithItsDeliveryAndLogistics() {
        signIn();
        OrderDetailActivity activity = open("2016033100001", "小熊连帽卫衣");
        assertEquals("收货人:林小鱼", text(activity, R.id.textView_receive));
        // The four logistics steps are child views of stream_list.
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.stream_list)).getChildCount());
    }

    /** Cancel (status 2) and delete (status 6; slip: the backend's 20030 is success). */
    @Test
    public void cancelAndDeleteCloseWithResultTwo() {
        signIn();
        assertClosesWithResultTwo("2016040200003", "萌宠印花T恤");
        // The second order is checked after signing in again with another account.
        signIn("13800000002", "654321");
        assertClosesWithResultTwo("2016032200004", "春日亲子装");
    }

    private static void assertClosesWithResultTwo(String orderId, String title) {
        OrderDetailActivity activity = open(orderId, title);
        // The bottom bar must be visible before its button is tapped; confirm then answers the
        // dialog.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        activity.findViewById(R.id.button).performClick();
        confirm();
        await(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
