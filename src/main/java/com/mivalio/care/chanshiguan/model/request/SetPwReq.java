/*
 * Sends the phone, the SMS code received on it and the new pay password together in a nested bean.
 * All three are plain strings with no checks, and each stays null until set.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Sets the pay password, confirmed by an SMS code (api/password/setPayPwd).
 */
public class SetPwReq extends BaseRequest {
    public static class DataEntity {
        private String phone;
        private String checkCode;
        private String payPwd;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public String getPayPwd() {
            return payPwd;
        }

        public void setPayPwd(String payPwd) {
            this.payPwd = payPwd;
        }
    }
}
