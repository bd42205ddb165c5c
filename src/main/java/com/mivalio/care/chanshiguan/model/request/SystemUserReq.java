package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * The service account to chat with (api/user/getSysCustomer).
 */
public class SystemUserReq extends BaseRequest {
    public static class DataEntity {
        /**
         * 4 is customer service.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
