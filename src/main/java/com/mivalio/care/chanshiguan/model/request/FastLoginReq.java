/*
 * Data of the SMS sign-in, written as {"phone":...,"checkCode":...} inside the request's data.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Signs in with phone and SMS code (api/fastLogin).
 */
public class FastLoginReq extends BaseRequest {
    public static class DataEntity {
        private String phone;
        /**
         * A String, so a code such as 0123 keeps its leading zero; the same holds for phone.
         */
        private String checkCode;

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
    }
}
