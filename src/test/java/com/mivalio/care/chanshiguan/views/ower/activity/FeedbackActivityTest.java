/*
 * Tests the help screen: its FAQ list, the answer screen a question opens, the header's chat and
 * phone buttons, and the feedback form. The header buttons are reached through the adapter's view
 * at position 0. A second test ends the session at the backend first, to check the message shown
 * when the list cannot load.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.views.chat.activity.ChatActivity;

import org.junit.Test;

import static com.mivalio.care.chanshiguan.views.ower.activity.CoinListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends AppTestSupport {

    // FAQ by category -> answer; contact service -> chat; call; send feedback.
    @Test
    public void showsFaqContactsServiceAndSendsFeedback() {
        signIn();
        FeedbackActivity screen = start(FeedbackActivity.class);
        ListView list = screen.findViewById(R.id.feedback_list);
        // Eight rows are expected, with row 0 carrying a category tag.
        await(() -> rows(list) == 8);
        assertEquals("账户与密码", text(row(list, 0), R.id.tag));
        // Tapping row 1's question text opens the answer screen, which then loads that question
        // and its answer.
        row(list, 1).findViewById(R.id.text).performClick();
        FAQInfoActivity faq = start(FAQInfoActivity.class, nextStarted(screen, FAQInfoActivity.class));
        await(() -> text(faq, R.id.question).equals("如何设置支付密码？"));
        assertEquals("进入“我的-云币-密码管理”，获取短信验证码后输入6位数字密码即可。", text(faq, R.id.answer));

        View header = list.getAdapter().getView(0, null, list);
        header.findViewById(R.id.connect).performClick();
        // The chat screen is not started right away, so the test waits until an activity has been
        // started before taking it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chat = nextStarted(screen, ChatActivity.class);
        assertEquals("kefu001 小管家客服", chat.getStringExtra(ChatActivity.INTENT_EXTRA_USERNAME) + " " + chat.getStringExtra("dataSubject"));
        header.findViewById(R.id.tele_layout).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // The call button starts ACTION_CALL with a tel: URI for the service number.
        assertEquals(Intent.ACTION_CALL + " tel:0000-00000000", call.getAction() + " " + call.getData());

        header.findViewById(R.id.feedback_layout).performClick();
        FeedbackPostActivity post = start(FeedbackPostActivity.class, nextStarted(screen, FeedbackPostActivity.class));
        // Sending with empty text gives a toast; the form closes only after text has been sent.
        post.findViewById(R.id.textView_right).performClick();
        awaitToast("请输入反馈内容");
        ((EditText) post.findViewById(R.id.editText_content)).setText("希望增加夜间模式");
        post.findViewById(R.id.textView_right).performClick();
        awaitToast("感谢您的反馈");
        await(post::isFinishing);
    }

    // A failed FAQ list (here: a session ended at the server) says so, not the address message.
    @Test
    public void failedFaqListSaysSo() {
        signIn();
        BaseRequest request = new BaseRequest();
        request.setHeader(header());
        // The logout must return 10020, and after it the screen's FAQ request fails.
        assertEquals("10020", post("api/logout", request).getResultCode());
        FeedbackActivity screen = start(FeedbackActivity.class);
        awaitToast("获取问题列表失败");
        // No rows are shown after the failure.
        assertEquals(0, rows(screen.findViewById(R.id.feedback_list)));
    }
}
