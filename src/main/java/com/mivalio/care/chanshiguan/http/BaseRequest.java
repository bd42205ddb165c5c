package com.mivalio.care.chanshiguan.http;

/**
 * The body of every request: a header that says who sends what, and the call's own data.
 * Each XxxReq extends it and only adds its DataEntity; fastjson writes it as
 * {"header":{...},"data":{...}} (a request without data leaves "data" out).
 */
public class BaseRequest {

    private HeaderEntity header;
    private Object data;

    public HeaderEntity getHeader() {
        return header;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Client, message id and type, send time ("yyyy-MM-dd HH:mm:ss") and the session token.
     */
    public static class HeaderEntity {
        private String clientRes;
        private String msgId;
        private String msgType;
        private String timestamp;
        private String token;

        public String getClientRes() {
            return clientRes;
        }

        public void setClientRes(String clientRes) {
            this.clientRes = clientRes;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Data of a call that sends no fields.
     */
    public static class DataEntity {
    }
}
