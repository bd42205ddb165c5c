/*
 * onCreate reads the extras, takes the app-wide Chat, binds an adapter over msgList, wires the
 * back and send buttons and then asks for the conversation. Both requests report to this
 * activity's onOkResponse, which tells them apart by URL. A successful send clears the box and
 * starts a new load. A successful load replaces msgList in place and scrolls to the last row, so
 * msgList is the state shared between the adapter and the response handler.
 */
package com.mivalio.care.chanshiguan.views.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.model.response.ChatRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.chat.core.Chat;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.ArrayList;

/**
 * The conversation with one account (the user name in INTENT_EXTRA_USERNAME, its avatar in
 * "icon_url", its nickname in "dataSubject"): the messages, a text box and send. After a message
 * is sent the conversation is loaded again, so the other account's reply shows.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Extra: user name of the account to chat with.
     */
    public static final String INTENT_EXTRA_USERNAME = "userName";

    /**
     * The partner's user name, used both as the recipient of send and as the conversation key of
     * load.
     */
    private String toUser;
    /**
     * The avatar and the nickname are shown only on the partner's rows; the nickname is also the
     * screen title.
     */
    private String iconUrl;
    private String subject;
    private Chat chat;
    private EditText editText_msg;
    private ListView listView_chat;
    /**
     * The adapter keeps this same list, so replies clear and refill it rather than assigning a new
     * one.
     */
    private ArrayList<ChatRes.Msg> msgList = new ArrayList<>();
    private CommAdapter<ChatRes.Msg> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toUser = getIntent().getStringExtra(INTENT_EXTRA_USERNAME);
        iconUrl = getIntent().getStringExtra("icon_url");
        subject = getIntent().getStringExtra("dataSubject");
        // Chat is tied to the application context, so the signed-in account it reports is the same
        // for every screen.
        chat = Chat.getInstance(this);

        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText(subject);
        editText_msg = (EditText) findViewById(R.id.editText_msg);
        listView_chat = (ListView) findViewById(R.id.listView_chat);
        // convert runs for each visible row and chooses the layout of the row by the message's
        // sender.
        adapter = new CommAdapter<ChatRes.Msg>(this, msgList, R.layout.item_chat_msg) {
            @Override
            public void convert(ViewHolder holder, ChatRes.Msg msg) {
                // The signed-in user's own messages are labelled 我 and have no avatar.
                if (chat.getAccount().equals(msg.getFromUser())) {
                    holder.setVisibility(R.id.imageView_icon, View.GONE);
                    holder.setText(R.id.textView_from, "我");
                } else {
                    holder.setVisibility(R.id.imageView_icon, View.VISIBLE);
                    holder.setImageRound(R.id.imageView_icon, iconUrl);
                    holder.setText(R.id.textView_from, subject);
                }
                holder.setText(R.id.textView_time, msg.getTime());
                holder.setText(R.id.textView_msg, msg.getMsg());
            }
        };
        listView_chat.setAdapter(adapter);
        findViewById(R.id.textView_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of whitespace counts as empty and is refused with a
                // toast.
                String msg = editText_msg.getText().toString().trim();
                if (msg.equals("")) {
                    ToastUtils.ToastMakeText(ChatActivity.this, "请输入消息内容");
                } else {
                    // The box is only cleared when the send succeeds, so text that failed to send
                    // stays there to be sent again.
                    chat.send(toUser, msg, ChatActivity.this);
                }
            }
        });
        // The first load, once the adapter is in place, because its reply refills the adapter's
        // list.
        chat.load(toUser, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Send and load share this listener, so the URL is what tells their replies apart.
        switch (responseObject.getUrl()) {
            case "api/chat/send":
                // Send reports success as "00000", while the list endpoint uses "20010".
                if ("00000".equals(responseObject.getResultCode())) {
                    editText_msg.setText("");
                    chat.load(toUser, this);
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
            case "api/chat/list":
                if ("20010".equals(responseObject.getResultCode())) {
                    ChatRes chatRes = JsonUtil.getObj(responseObject.getData(), ChatRes.class);
                    // Each load replaces the whole conversation; a reply without a message list
                    // leaves the screen empty.
                    msgList.clear();
                    if (chatRes != null && chatRes.getMsgList() != null) {
                        msgList.addAll(chatRes.getMsgList());
                    }
                    adapter.notifyDataSetChanged();
                    // The newest message is the last row.
                    listView_chat.setSelection(adapter.getCount() - 1);
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
        }
    }
}
