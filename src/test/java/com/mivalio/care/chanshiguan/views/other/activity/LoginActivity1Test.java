/*
 * Exercises password login on LoginActivity1_. A wrong password only shows the server's toast and
 * starts nothing. The right password starts MainActivity_ and leaves the user id, a login type of
 * 1 and the password in SPUtils storage.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivity1Test extends AppTestSupport {

    /** A wrong password shows the server's message; the right one stores the session and opens the main screen. */
    @Test
    public void passwordLogin() {
        LoginActivity1_ login = start(LoginActivity1_.class);
        ((EditText) login.findViewById(R.id.editText_username)).setText("13800000001");
        EditText pwd = login.findViewById(R.id.editText_pwd);
        pwd.setText("000000");
        login.findViewById(R.id.layout_login).performClick();
        awaitToast("密码错误");
        // getNextStartedActivity also consumes the intent, so the later checks see only the second
        // attempt.
        assertNull(shadowOf(login).getNextStartedActivity());
        pwd.setText("123456");
        login.findViewById(R.id.layout_login).performClick();
        // peekNextStartedActivity leaves the intent in place for nextStarted to check.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        nextStarted(login, MainActivity_.class);
        assertEquals("1", SPUtils.getParam(context(), "id", ""));
        // LOGIN_TYPE is read with an int default, so it must be stored as the integer 1.
        assertEquals(1, SPUtils.getParam(context(), "LOGIN_TYPE", 0));
        assertEquals("123456", SPUtils.getParam(context(), "login_pwd", ""));
    }
}
