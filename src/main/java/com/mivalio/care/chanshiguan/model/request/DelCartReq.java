package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Removes a cart line (api/basket/remove).
 */
public class DelCartReq extends BaseRequest {
    public static class DataEntity {
        /**
         * The cart line id.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
