/*
 * A plain data holder with three String fields, each with a getter and a setter and no checks, so
 * any of them stays null until it is set.
 */
package com.mivalio.care.chanshiguan.views.chat.bean;

/**
 * The last message of a conversation, as the message centre lists it.
 */
public class LastChatMsg {
    private String headerImg;
    private String subject;
    private String msg;

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
