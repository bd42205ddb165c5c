package com.mivalio.care.chanshiguan.views.chat.core;

import android.content.Context;

import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.ChatReq;
import com.mivalio.care.chanshiguan.model.response.ChatRes;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;

import java.util.UUID;

/**
 * Text chat of the signed-in account with another account, through the backend: sends a message
 * (api/chat/send) and loads a conversation (api/chat/list) with the session token. One instance
 * serves the whole app.
 */
public class Chat {

    private static Chat instance;
    private final Context context;
    /**
     * User name of the signed-in account, read from the session on first use and kept until
     * deleteAccount.
     */
    private String account;

    private Chat(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The instance of the running application (a new Application, as under a test host, gets a
     * new one).
     */
    public static synchronized Chat getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Chat(context);
        }
        return instance;
    }

    /**
     * The signed-in account's user name, the fromUser of the messages it sent; "" while signed out.
     */
    public String getAccount() {
        if (account == null || account.equals("")) {
            account = SPUtils.getParam(context, "userName", "") + "";
        }
        return account;
    }

    /**
     * Sends a text message to toUser; the reply comes to listener under "api/chat/send".
     */
    public void send(String toUser, String msg, OkHttpUtils.OnOkHttpListener listener) {
        ChatReq request = new ChatReq();
        ChatReq.DataEntity dataEntity = new ChatReq.DataEntity();
        dataEntity.setToUser(toUser);
        dataEntity.setMsg(msg);
        request.setHeader(getHeader("send"));
        request.setData(dataEntity);
        OkHttpUtils.getInstance().post("api/chat/send", request, BaseResponse.class, listener);
    }

    /**
     * Loads the conversation with toUser, oldest message first; the reply (ChatRes) comes to
     * listener under "api/chat/list".
     */
    public void load(String toUser, OkHttpUtils.OnOkHttpListener listener) {
        ChatReq request = new ChatReq();
        ChatReq.DataEntity dataEntity = new ChatReq.DataEntity();
        dataEntity.setToUser(toUser);
        request.setHeader(getHeader("list"));
        request.setData(dataEntity);
        OkHttpUtils.getInstance().post("api/chat/list", request, ChatRes.class, listener);
    }

    /**
     * Forgets the signed-in account; called on logout, so the next sign-in's account is read anew.
     */
    public void deleteAccount() {
        account = null;
    }

    private BaseRequest.HeaderEntity getHeader(String msgType) {
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType(msgType);
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(context, "token", "") + "");
        return headerEntity;
    }
}
