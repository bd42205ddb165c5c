package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Asks for an SMS code for a purpose (api/checkMiscCode): "PP" pay password, "BCA" account binding.
 */
public class SetPw4CheckCodeReq extends BaseRequest {
    public static class DataEntity {
        private String phone;
        private String type;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
