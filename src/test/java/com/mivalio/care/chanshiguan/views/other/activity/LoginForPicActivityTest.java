/*
 * Drives the phone-and-code login through the stub backend. A code is requested for a number, read
 * back from the stub server and typed in. The finished screen's result and the stored user id are
 * then checked.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginForPicActivityTest extends AppTestSupport {

    /** An SMS login stores the session and returns the asked resultcode with RESULT_OK. */
    @Test
    public void smsLoginReturnsResultcode() {
        LoginForPicActivity_ login = start(LoginForPicActivity_.class,
                new Intent(context(), LoginForPicActivity_.class).putExtra("resultcode", "tokendismiss"));
        ((EditText) login.findViewById(R.id.editText__phone)).setText("13800000002");
        login.findViewById(R.id.textView_get_code).performClick();
        // Waiting for the sent-code toast means the stub server has issued a code for this number
        // before it is read back.
        awaitToast("验证码已发送");
        ((EditText) login.findViewById(R.id.editText_code)).setText(StubServer.lastSmsCode("13800000002"));
        login.findViewById(R.id.layout_login).performClick();
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("tokendismiss", shadowOf(login).getResultIntent().getStringExtra("resultcode"));
        // The login stores the user's id under the key "id"; for this number the backend answers
        // with 2.
        assertEquals("2", SPUtils.getParam(context(), "id", ""));
    }
}
