/*
 * Holds one conversation as a list of messages, each with a sender, a receiver, the text and a
 * time string. Nothing is parsed here: the time stays text in the fixed pattern noted on the
 * field.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * A conversation (api/chat/list).
 */
public class ChatRes {
    /**
     * Oldest first.
     */
    private List<Msg> msgList;

    public List<Msg> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<Msg> msgList) {
        this.msgList = msgList;
    }

    /**
     * One message.
     */
    public static class Msg {
        /**
         * fromUser and toUser hold the two sides of each message as strings, so a caller tells a
         * message's direction by comparing them.
         */
        private String fromUser;
        private String toUser;
        private String msg;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String time;

        public String getFromUser() {
            return fromUser;
        }

        public void setFromUser(String fromUser) {
            this.fromUser = fromUser;
        }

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

        /**
         * The pattern is zero-padded and runs from the year down to the second, so comparing two
         * such strings as text gives the same order as their times.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
