/*
 * Tests the SMS-code login of LoginActivity_ against StubServer. The happy path requests a code,
 * lets the 60-second countdown run out on the main looper, types the code the server issued and
 * logs in. It then checks the stored id, user name and a non-empty token. The refusal path covers
 * an empty phone, a ten-digit phone, and a wrong code that must store no token and start no
 * screen.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestSupport {

    /** Phone -> the SMS code (60 s countdown) -> login stores the session and opens the main screen. */
    @Test
    public void smsLoginStoresSessionAndOpensMainScreen() {
        LoginActivity_ login = start(LoginActivity_.class);
        ((EditText) login.findViewById(R.id.editText__phone)).setText("13800000003");
        login.findViewById(R.id.textView_get_code).performClick();
        awaitToast("验证码已发送");
        // While the countdown runs, the button label ends with the seconds-remaining text.
        assertTrue(text(login, R.id.textView_get_code).endsWith("秒后重新获取"));
        // Advancing the main looper by 60 s brings the countdown to its end label without any real
        // waiting.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("点击再次获取", text(login, R.id.textView_get_code));
        ((EditText) login.findViewById(R.id.editText_code)).setText(StubServer.lastSmsCode("13800000003"));
        login.findViewById(R.id.layout_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        nextStarted(login, MainActivity_.class);
        assertEquals("3", SPUtils.getParam(context(), "id", ""));
        assertEquals("13800000003", SPUtils.getParam(context(), "userName", ""));
        // The token's value is not fixed, so only its presence is checked.
        assertFalse(SPUtils.getParam(context(), "token", "").toString().isEmpty());
    }

    /** An empty or malformed phone is refused with a toast; a wrong code shows the server's message. */
    @Test
    public void badPhoneAndWrongCodeAreRefused() {
        LoginActivity_ login = start(LoginActivity_.class);
        EditText phone = login.findViewById(R.id.editText__phone);
        login.findViewById(R.id.textView_get_code).performClick();
        awaitToast("请输入手机号");
        // Ten digits is one short of a full mobile number, so this one is refused with the format
        // toast.
        phone.setText("1380000000");
        login.findViewById(R.id.textView_get_code).performClick();
        awaitToast("请输入正确的手机号");
        phone.setText("13800000003");
        ((EditText) login.findViewById(R.id.editText_code)).setText("000000");
        login.findViewById(R.id.layout_login).performClick();
        awaitToast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // The token is read with an empty default, so an empty result means no session was stored.
        assertEquals("", SPUtils.getParam(context(), "token", ""));
    }
}
