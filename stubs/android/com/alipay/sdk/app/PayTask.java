// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: the payment service is not rebuilt, so
// every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers every order with status 4000 (not paid).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={支付服务不可用};result={}";
    }
}
