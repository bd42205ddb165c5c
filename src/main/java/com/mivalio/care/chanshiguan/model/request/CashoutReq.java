/*
 * Data of the withdrawal call, written as JSON by fastjson through its getters.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Withdraws coins (api/cashout/apply), confirmed by the pay password.
 */
public class CashoutReq extends BaseRequest {
    /**
     * Unlike CfOrderReq, which counts hundredths of a yuan in integers, amount here is a double,
     * so 12.5 means twelve and a half yuan; an unset amount goes out as 0.
     */
    public static class DataEntity {
        /**
         * In yuan, as typed.
         */
        private double amount;
        private String payPwd;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getPayPwd() {
            return payPwd;
        }

        public void setPayPwd(String payPwd) {
            this.payPwd = payPwd;
        }
    }
}
