/*
 * Tests order confirmation fed with cart lines in the cartlist extra. It covers the shown total,
 * placing the order (which opens payment and empties those lines from the basket), choosing
 * another address, refusing an order without an address, and rounding the amount to pay. The
 * helpers read server state directly: openCartLines keeps basket lines with cfSta 4, ordersToPay
 * lists type 1 orders, open waits for the default receiver, and placeOrder clicks and captures the
 * PayActivity_ intent. Every test depends on the signed-in account's existing basket and
 * addresses.
 */
package com.mivalio.care.chanshiguan.views.shoppingcart.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.model.request.AllOrdersReq;
import com.mivalio.care.chanshiguan.model.request.OrderDetailReq;
import com.mivalio.care.chanshiguan.model.response.ShopCartRes;
import com.mivalio.care.chanshiguan.model.response.ShopCartResData;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.views.ower.activity.AddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Confirming an order from the cart, and the rules placing it rests on. */
public class OrderConfirmActivityTest extends AppTestSupport {

    private static ArrayList<ShopCartResData> openCartLines() {
        BaseRequest request = new BaseRequest();
        request.setHeader(header());
        ArrayList<ShopCartResData> lines = new ArrayList<>();
        for (ShopCartResData line : JsonUtil.getObj(post("api/basket/search", request).getData(), ShopCartRes.class).getGoods()) {
            // Only lines whose cfSta is 4 are kept; after an order is placed none remain, which
            // the first test checks.
            if (line.getCfSta() == 4) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static List<JSONObject> ordersToPay() {
        AllOrdersReq request = new AllOrdersReq();
        AllOrdersReq.DataEntity data = new AllOrdersReq.DataEntity();
        data.setType("1");
        data.setPageNo(1);
        data.setPageSize(10);
        request.setData(data);
        request.setHeader(header());
        // The reply is parsed with fastjson, and the orders sit under cfList.dataList. The tests
        // take index 0 as the order just placed.
        return JSON.parseObject(post("api/cforder/list", request).getData()).getJSONObject("cfList")
                .getJSONArray("dataList").toJavaList(JSONObject.class);
    }

    private static OrderConfirmActivity_ open(ArrayList<ShopCartResData> lines, String firstReceiver) {
        Intent intent = new Intent(context(), OrderConfirmActivity_.class).putExtra("cartlist", lines);
        OrderConfirmActivity_ activity = start(OrderConfirmActivity_.class, intent);
        // The default address loads after start, so open waits until the receiver label shows the
        // expected text.
        await(() -> text(activity, R.id.textView_receive).equals(firstReceiver));
        return activity;
    }

    private static Intent placeOrder(OrderConfirmActivity_ activity) {
        activity.findViewById(R.id.layout_order).performClick();
        // Placing is asynchronous, so the started activity is polled with peek, which leaves it in
        // place for nextStarted to consume and check.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity, PayActivity_.class);
    }

    @Test
    public void placesTheCartLinesAndOpensPayment() {
        signIn();
        OrderConfirmActivity_ activity = open(openCartLines(), "收货人：林小鱼");
        assertEquals("267.00", text(activity, R.id.textView_total));
        Intent pay = placeOrder(activity);
        // The pay intent carries the same 267.00 as a double, compared within 0.001.
        assertEquals(267.0, pay.getDoubleExtra("payNum", 0), 0.001);

        List<JSONObject> orders = ordersToPay();
        assertEquals(2, orders.size());
        assertEquals(pay.getStringExtra("Order"), orders.get(0).getString("tradeId"));
        // total is in cents: 13800 is 138.00, the amount of one line rather than the 267.00 shown.
        assertEquals(13800, orders.get(0).getIntValue("total"));
        // The placed lines have left the basket, so no cfSta 4 line remains.
        assertEquals(0, openCartLines().size());
    }

    @Test
    public void usesTheAddressPickedInAddressActivity() {
        signIn();
        OrderConfirmActivity_ activity = open(openCartLines(), "收货人：林小鱼");
        activity.findViewById(R.id.rlayout_address).performClick();
        Intent request = nextStarted(activity, AddressActivity.class);
        // The address list is started from the confirm screen's own intent, so its result can be
        // routed back with receiveResult.
        AddressActivity addresses = start(AddressActivity.class, request);
        RecyclerView list = addresses.findViewById(R.id.address_list);
        // The addresses load asynchronously; both must be in the list before the second one is
        // clicked.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("收货人：林大鱼", text(activity, R.id.textView_receive));

        placeOrder(activity);
        OrderDetailReq detail = new OrderDetailReq();
        OrderDetailReq.DataEntity data = new OrderDetailReq.DataEntity();
        // The newest order awaiting payment is the one just placed, and its detail must carry the
        // picked address.
        data.setOrderId(ordersToPay().get(0).getString("orderId"));
        detail.setData(data);
        detail.setHeader(header());
        JSONObject address = JSON.parseObject(post("api/cforder/getOrderMsg", detail).getData()).getJSONObject("addressInfo");
        assertEquals("林大鱼", address.getString("userName"));
    }

    /** Without an address the order is not placed. */
    @Test
    public void withoutAnAddressSaysSo() {
        ArrayList<ShopCartResData> lines = new ArrayList<>();
        signIn();
        lines.add(openCartLines().get(0));
        // The lines come from the first account, then another account without an address signs in,
        // so the screen has real lines but no address.
        signIn("13800000003", "111111");
        OrderConfirmActivity_ activity = start(OrderConfirmActivity_.class,
                new Intent(context(), OrderConfirmActivity_.class).putExtra("cartlist", lines));
        activity.findViewById(R.id.layout_order).performClick();
        // The toast is read at once without awaiting, so the refusal happens within the click,
        // before any request.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    /** Slip: the amount to pay is rounded to hundredths (19.90 x 2 is 3980, which the backend checks). */
    @Test
    public void payAmountIsRoundedToHundredths() {
        signIn();
        ArrayList<ShopCartResData> lines = openCartLines();
        // Prices are in cents: 1990 is 19.90, and 2 units make 3980, which shows as 39.80.
        // Removing the second line leaves this one as the whole order.
        lines.get(0).setPrice(1990);
        lines.get(0).setNum(2);
        lines.remove(1);
        OrderConfirmActivity_ activity = open(lines, "收货人：林小鱼");
        assertEquals("39.80", text(activity, R.id.textView_total));
        assertEquals(39.8, placeOrder(activity).getDoubleExtra("payNum", 0), 0.001);
    }
}
