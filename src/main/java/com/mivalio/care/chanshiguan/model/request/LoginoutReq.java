/*
 * Data of the sign-out call, naming the session by token and user.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Signs out (api/logout).
 */
public class LoginoutReq extends BaseRequest {
    public static class DataEntity {
        /**
         * A token of its own inside data, separate from BaseRequest.HeaderEntity.token; the caller
         * fills each.
         */
        private String token;
        private String userName;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
