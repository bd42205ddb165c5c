package com.mivalio.care.chanshiguan.views.shoppingcart.activity;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.FormatRmb;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.text.DecimalFormat;

/**
 * Pays one order: shows its name, description, trade id and amount, and hands it to the payment
 * service. The answer says whether it was paid (resultStatus 9000) or not, with the service's memo.
 */
@EActivity(R.layout.activity_pay)
public class PayActivity extends BaseActivity {

    @Extra
    String CFname;
    @Extra
    String CFDes;
    /**
     * Amount in yuan, e.g. 19.99.
     */
    @Extra
    double payNum;
    /**
     * Trade id of the order.
     */
    @Extra
    String Order;
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.textView_name)
    TextView textView_name;
    @ViewById(R.id.textView_des)
    TextView textView_des;
    @ViewById(R.id.textView_order)
    TextView textView_order;
    @ViewById(R.id.textView_price)
    TextView textView_price;
    @ViewById(R.id.textView_status)
    TextView textView_status;
    @ViewById(R.id.textView_pay)
    TextView textView_pay;

    @AfterViews
    void init() {
        textView_title.setText("支付订单");
        textView_name.setText(CFname);
        textView_des.setText(CFDes);
        textView_order.setText("订单号:" + Order);
        textView_price.setText("￥" + FormatRmb.formatRmb(payNum * 100));
        textView_status.setText("待支付");
    }

    @Click(R.id.imageView_back)
    void back() {
        finish();
    }

    /**
     * The payment service blocks until it answers, so it is asked on a background thread and its
     * answer is shown on the main thread.
     */
    @Click(R.id.textView_pay)
    void pay() {
        final String orderInfo = getOrderInfo();
        textView_status.setText("正在支付...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(PayActivity.this).pay(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPayResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * The order as the payment service reads it: trade id, subject, body and the amount in yuan
     * with two decimals.
     */
    private String getOrderInfo() {
        return "out_trade_no=\"" + Order + "\"&subject=\"" + CFname + "\"&body=\"" + CFDes
                + "\"&total_fee=\"" + new DecimalFormat("0.00").format(payNum) + "\"";
    }

    /**
     * Shows the answer, e.g. resultStatus={4000};memo={支付服务不可用};result={}. Only
     * resultStatus 9000 means paid.
     */
    private void showPayResult(String result) {
        String resultStatus = "";
        String memo = "";
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = getValue(part);
            } else if (part.startsWith("memo=")) {
                memo = getValue(part);
            }
        }
        if ("9000".equals(resultStatus)) {
            textView_status.setText("支付成功");
            textView_pay.setVisibility(View.GONE);
        } else {
            textView_status.setText("支付未完成:" + memo);
        }
    }

    /**
     * The text between the braces of key={value}.
     */
    private String getValue(String part) {
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }
}
