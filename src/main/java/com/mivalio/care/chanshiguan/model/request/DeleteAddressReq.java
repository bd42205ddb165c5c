package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Names the address to delete or make the default.
 */
public class DeleteAddressReq extends BaseRequest {
    public static class DataEntity {
        private String deliveryId;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }
    }
}
