/*
 * Data of the chat send and list calls, one class for both.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Sends a chat message (api/chat/send) or lists a conversation (api/chat/list, msg unused).
 */
public class ChatReq extends BaseRequest {
    public static class DataEntity {
        private String toUser;
        /**
         * Left null for the list call, so fastjson drops the msg key and only toUser is sent.
         */
        private String msg;

        public String getToUser() {
            return toUser;
        }

        public void setToUser(String toUser) {
            this.toUser = toUser;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
