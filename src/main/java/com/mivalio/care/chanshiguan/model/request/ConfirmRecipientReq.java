package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Names the order to confirm, cancel or delete (api/cforder/...).
 */
public class ConfirmRecipientReq extends BaseRequest {
    public static class DataEntity {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
