/*
 * Data of the password sign-in, written by fastjson as userName and password keys inside the
 * request's data.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Signs in with user name and password (api/login).
 */
public class LoginReq extends BaseRequest {
    public static class DataEntity {
        private String userName;
        /**
         * Sent as the setter received it; this class neither trims nor encodes it.
         */
        private String password;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
