/*
 * Data of the pay-password change; both passwords travel together in one JSON object, keyed
 * oldPayPwd and newPayPwd after the getters.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Changes the pay password with the old one (api/password/modifyPayPwd).
 */
public class ChangePwReq extends BaseRequest {
    public static class DataEntity {
        private String oldPayPwd;
        /**
         * Sent as the setter received it; this class checks nothing.
         */
        private String newPayPwd;

        public String getOldPayPwd() {
            return oldPayPwd;
        }

        public void setOldPayPwd(String oldPayPwd) {
            this.oldPayPwd = oldPayPwd;
        }

        public String getNewPayPwd() {
            return newPayPwd;
        }

        public void setNewPayPwd(String newPayPwd) {
            this.newPayPwd = newPayPwd;
        }
    }
}
