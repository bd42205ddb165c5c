/*
 * Data of the SMS code request, the phone number alone; FastLoginReq sends a phone under the same
 * key with the code.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Asks for an SMS login code (api/fastCheckCode).
 */
public class FastLoginCodeReq extends BaseRequest {
    public static class DataEntity {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
