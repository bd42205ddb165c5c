/*
 * Signs in, opens the chat screen for one contact, and checks three things: an empty send is
 * refused with a toast, and a typed message appears as the user's own row followed by the
 * backend's reply row, after which the input is cleared.
 */
package com.mivalio.care.chanshiguan.views.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChatActivityTest extends AppTestSupport {

    // A sent message shows as the user's, followed by the service's reply.
    @Test
    public void sendsMessageAndSeesReply() {
        signIn();
        // The username extra picks the conversation, and dataSubject becomes the screen title
        // checked on the next line.
        ChatActivity screen = start(ChatActivity.class, new Intent(context(), ChatActivity.class)
                .putExtra(ChatActivity.INTENT_EXTRA_USERNAME, "kefu001").putExtra("dataSubject", "小管家客服"));
        assertEquals("小管家客服", text(screen, R.id.textView_title));
        // Sending with an empty input only shows a toast; the list stays empty.
        screen.findViewById(R.id.textView_send).performClick();
        awaitToast("请输入消息内容");
        ((EditText) screen.findViewById(R.id.editText_msg)).setText("衣服什么时候发货？");
        screen.findViewById(R.id.textView_send).performClick();
        ListView list = screen.findViewById(R.id.listView_chat);
        // The reply comes from the backend, so the test waits until both rows are in the adapter.
        await(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView builds fresh row views whose texts can be read directly.
        View mine = list.getAdapter().getView(0, null, list);
        View reply = list.getAdapter().getView(1, null, list);
        assertEquals("我: 衣服什么时候发货？", text(mine, R.id.textView_from) + ": " + text(mine, R.id.textView_msg));
        assertEquals("小管家客服: 您好，小鱼妈妈！客服已收到您的消息「衣服什么时候发货？」，会尽快为您处理。",
                text(reply, R.id.textView_from) + ": " + text(reply, R.id.textView_msg));
        // The input is emptied once the message has gone out.
        assertEquals("", text(screen, R.id.editText_msg));
    }
}
