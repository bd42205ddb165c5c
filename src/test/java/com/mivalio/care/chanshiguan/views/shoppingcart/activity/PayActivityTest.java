/*
 * Starts the payment screen with name, description, amount and order extras, checks the labels,
 * and waits for the status shown after the pay button is tapped.
 */
package com.mivalio.care.chanshiguan.views.shoppingcart.activity;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The order and its amount are shown; paying asks the billing stand-in, which answers unpaid. */
public class PayActivityTest extends AppTestSupport {

    @Test
    public void showsTheOrderAndThatItIsNotPaid() {
        // PayActivity_.intent builds the extras fluently, and get() returns the finished Intent.
        PayActivity_ activity = start(PayActivity_.class, PayActivity_.intent(context())
                .CFname("小熊连帽卫衣").CFDes("云朵众筹").payNum(39.8).Order("T201604020001").get());
        assertEquals("小熊连帽卫衣", text(activity, R.id.textView_name));
        assertEquals("订单号:T201604020001", text(activity, R.id.textView_order));
        // The amount 39.8 is shown with a yuan sign and two decimals, as ￥39.80.
        assertEquals("￥39.80", text(activity, R.id.textView_price));
        activity.findViewById(R.id.textView_pay).performClick();
        // The status arrives after the tap asynchronously, so it is awaited rather than read at
        // once.
        await(() -> text(activity, R.id.textView_status).equals("支付未完成:支付服务不可用"));
    }
}
