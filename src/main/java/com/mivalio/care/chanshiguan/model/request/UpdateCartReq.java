/*
 * Names a cart line by its cid and gives its quantity, in a nested bean. cid is a boxed Long, so
 * it is null until set, while amount is an int that reads as 0 when unset.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Changes the quantity of a cart line (api/basket/edit).
 */
public class UpdateCartReq extends BaseRequest {
    public static class DataEntity {
        /**
         * The cart line id.
         */
        private Long cid;
        private int amount;

        /**
         * May return null, so unboxing it into a long without a check throws NullPointerException.
         */
        public Long getCid() {
            return cid;
        }

        public void setCid(Long cid) {
            this.cid = cid;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
