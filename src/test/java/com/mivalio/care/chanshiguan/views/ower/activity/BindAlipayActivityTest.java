/*
 * Tests binding a new payout account. The screen shows the current account and refuses to bind
 * while any field is empty. It rejects a wrong SMS code, and with the right code it binds, closes
 * and stores a flag in the shared preferences. A second start then shows the new account.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BindAlipayActivityTest extends AppTestSupport {

    // The current account, empty-field toasts, the SMS code (a wrong one refused), then bind.
    @Test
    public void bindsNewAccountWithSmsCode() {
        signIn();
        BindAlipayActivity screen = start(BindAlipayActivity.class);
        await(() -> text(screen, R.id.editText_old_account).equals("xiaoyu@example.com"));
        String[] toasts = {"账号不可为空", "姓名不可为空", "验证码不可为空"};
        int[] fields = {R.id.editText__new_account, R.id.editText__name, R.id.editText_code};
        String[] values = {"yu@example.com", "林小鱼", null};
        // Each pass taps bind while the next field is still empty, checks that field's toast, then
        // fills it; the code stays null because it must be requested first.
        for (int i = 0; i < toasts.length; i++) {
            screen.findViewById(R.id.layout_bind).performClick();
            awaitToast(toasts[i]);
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        String code = SetPayPwActivityTest.askCode(screen);
        ((EditText) screen.findViewById(R.id.editText_code)).setText(SetPayPwActivityTest.other(code));
        screen.findViewById(R.id.layout_bind).performClick();
        awaitToast("验证码错误");
        ((EditText) screen.findViewById(R.id.editText_code)).setText(code);
        screen.findViewById(R.id.layout_bind).performClick();
        awaitToast("绑定成功");
        await(screen::isFinishing);
        // The preference flag is stored as the string "true", not as a boolean.
        assertEquals("true", SPUtils.getParam(context(), "bindedPaymentAccount", ""));
        BindAlipayActivity again = start(BindAlipayActivity.class);
        await(() -> text(again, R.id.editText_old_account).equals("yu@example.com"));
    }
}
