/*
 * Holds only an orderId in a nested bean; the id is a string, not a number, and it stays null
 * until setOrderId is called.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Names an order (api/cforder/getOrderMsg, cancel, del).
 */
public class OrderDetailReq extends BaseRequest {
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
