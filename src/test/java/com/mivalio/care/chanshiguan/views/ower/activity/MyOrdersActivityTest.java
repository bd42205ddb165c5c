/*
 * Tests the orders list. It covers row statuses and prices, the button each row shows, the confirm
 * dialogs behind cancel, confirm receipt and delete, and the detail screen a row opens. open
 * starts the list from an intent and keeps the activity and its ListView in fields, which row and
 * confirmButton read, so open must run first. Orders are placed by posting straight to the
 * backend. Adapters built over hand-made entities check the binding cases without a server.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.CfOrderReq;
import com.mivalio.care.chanshiguan.model.response.AllOrdersRes.CfListEntity.DataListEntity;
import com.mivalio.care.chanshiguan.views.ower.adpater.OrdersAdapter1;
import com.mivalio.care.chanshiguan.views.shoppingcart.activity.PayActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** My orders, their buttons and the order detail a row opens. */
public class MyOrdersActivityTest extends AppTestSupport {

    /**
     * Both fields are set by open, and open replaces both, so a later open with a reload intent
     * makes the helpers read the new screen.
     */
    private MyOrdersActivity_ activity;
    private ListView list;

    private void open(Intent intent, int rows) {
        activity = start(MyOrdersActivity_.class, intent);
        list = pullList(activity, rows);
    }

    private View row(int i) {
        // Builds a new view for data row i, skipping header views.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private Intent confirmButton(View row, String toast) {
        // Old toasts are cleared first so awaitToast can only match this tap's toast; the dialog's
        // right button confirms.
        ShadowToast.reset();
        row.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_custom_btn_right).performClick();
        awaitToast(toast);
        // On success the intent of the newly started orders screen is returned for reopening; on
        // failure null is returned.
        return toast.equals("操作成功") ? nextStarted(activity, MyOrdersActivity_.class) : null;
    }

    /**
     * Posts one order of one item at address 1 for 12900, which the list shows as ￥129.0.
     */
    private static void placeOrder() {
        CfOrderReq.DataEntity.Order line = new CfOrderReq.DataEntity.Order();
        line.setCfNum("CF201603300001");
        line.setAddressId(1);
        line.setNum(1);
        line.setTotal(12900);
        CfOrderReq.DataEntity data = new CfOrderReq.DataEntity();
        data.setPayNum(12900);
        data.setOrderList(Collections.singletonList(line));
        CfOrderReq request = new CfOrderReq();
        request.setData(data);
        request.setHeader(header());
        assertEquals("00000", post("api/cforder/add", request).getResultCode());
    }

    @Test
    public void rowsPayAndOpenTheirDetail() {
        signIn();
        placeOrder();
        // The new order joins three existing ones and shows first, so four rows load.
        open(MyOrdersActivity_.intent(context()).type("").get(), 4);
        assertEquals("待付款", text(row(0), R.id.order_status));
        assertEquals("￥129.0", text(row(0), R.id.order_price));
        row(0).findViewById(R.id.btn_submit).performClick();
        // The unpaid row's button opens payment with payNum 129.0, that is, 12900 divided by 100.
        assertEquals(129.0, nextStarted(activity, PayActivity_.class).getDoubleExtra("payNum", 0), 0.001);

        // Row 3 opens the detail screen with its order id.
        list.performItemClick(null, list.getHeaderViewsCount() + 3, 3);
        assertEquals("2016033100001", nextStarted(activity, OrderDetailActivity.class).getStringExtra("orderId"));
    }

    /** Server codes: cancel, confirm receipt and delete change what the list shows; a stale cancel fails. */
    @Test
    public void cancelConfirmAndDeleteReachTheBackend() {
        signIn();
        open(MyOrdersActivity_.intent(context()).type("").get(), 3);
        View paid = row(0);
        assertEquals("取消订单", text(paid, R.id.btn_submit));
        confirmButton(paid, "操作成功");
        // Tapping the same view again sends the cancel a second time, and the backend refuses it.
        confirmButton(paid, "操作失败");
        assertEquals("确认收货", text(row(2), R.id.btn_submit));
        confirmButton(row(2), "操作成功");
        assertEquals("删除订单", text(row(1), R.id.btn_submit));
        // The delete's success returns the intent of the newly started list, which is reopened
        // below with two rows.
        Intent reload = confirmButton(row(1), "操作成功");

        open(reload, 2);
        assertEquals("交易取消", text(row(0), R.id.order_status));
        assertEquals("交易成功", text(row(1), R.id.order_status));
        assertEquals("订单号：2016033100001", text(row(1), R.id.order_num));
    }

    /**
     * Slips: an unpaid order whose crowdfund ended says so; a recycled row shows its button again;
     * a delete the server refuses keeps its row.
     */
    @Test
    public void buttonTextsAndRecycledRows() {
        signIn();
        open(MyOrdersActivity_.intent(context()).type("").get(), 3);
        ArrayList<DataListEntity> orders = new ArrayList<>();
        // One entity for each status from 1 to 4, each priced 12900; only status and price are
        // set.
        for (int sta : new int[]{1, 2, 3, 4}) {
            DataListEntity order = new DataListEntity();
            order.setOrderSta(sta);
            order.setPrice("12900");
            orders.add(order);
        }
        ListAdapter adapter = new OrdersAdapter1(activity, orders);
        // Status 1 with no other data shows the crowdfund-ended label on its button.
        assertEquals("众筹已结束", text(adapter.getView(0, null, list), R.id.btn_submit));
        View ended = adapter.getView(1, null, list);
        assertEquals(View.GONE, ended.findViewById(R.id.btn_submit).getVisibility());
        // The status 2 row, whose button is gone, is reused for status 3, and the button must be
        // visible again.
        assertEquals(View.VISIBLE, adapter.getView(2, ended, list).findViewById(R.id.btn_submit).getVisibility());
        // With order id "0" the server refuses the delete, and the adapter keeps all four entries.
        orders.get(3).setOrderId("0");
        ShadowToast.reset();
        adapter.getView(3, null, list).findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_custom_btn_right).performClick();
        awaitToast("操作失败");
        assertEquals(4, adapter.getCount());
    }
}
