/*
 * Tests setting a first pay password with an SMS code for an account that has none. The file also
 * holds static helpers that PwManagerActivityTest uses too: askCode requests and returns a code,
 * other makes a code that differs from a given one, and type fills fields. The test reads saved
 * state through SPUtils and reads the sent code from StubServer, so askCode needs a signed-in
 * account.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.app.Activity;
import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SetPayPwActivityTest extends AppTestSupport {

    // Without a pay password the coin screen leads to setting one with an SMS code; a wrong or used code is refused.
    @Test
    public void setsPayPasswordWithSmsCode() {
        signIn("13800000003", "111111");
        CoinActivity coins = start(CoinActivity.class);
        coins.findViewById(R.id.password_manager).performClick();
        awaitToast("您还未设置支付密码");
        SetPayPwActivity screen = start(SetPayPwActivity.class, nextStarted(coins, SetPayPwActivity.class));
        assertEquals("13800000003", text(screen, R.id.editText__phone));
        String code = askCode(screen);
        // Once a code has been sent, the get-code button stays unclickable.
        assertFalse(screen.findViewById(R.id.textView_get_code).isClickable());
        // other(code) always differs from the real code, so this submit is refused while the two
        // passwords match.
        type(screen, R.id.editText_code, other(code), R.id.editText_new_pw, "112233", R.id.editText_confirm_pw, "112233");
        screen.findViewById(R.id.layout_submit).performClick();
        awaitToast("验证码错误");
        type(screen, R.id.editText_code, code);
        screen.findViewById(R.id.layout_submit).performClick();
        awaitToast("设置成功");
        // Besides the toast, success is recorded locally as the string true under hasPayPwd.
        assertEquals("true", SPUtils.getParam(context(), "hasPayPwd", ""));

        // A fresh screen submitting the code that has already succeeded gets the same refusal as a
        // wrong code.
        SetPayPwActivity again = start(SetPayPwActivity.class);
        type(again, R.id.editText_code, code, R.id.editText_new_pw, "445566", R.id.editText_confirm_pw, "445566");
        again.findViewById(R.id.layout_submit).performClick();
        awaitToast("验证码错误");
    }

    /** Taps the screen's get-code button and returns the code the SMS stand-in sent to the signed-in phone. */
    static String askCode(Activity screen) {
        // Appending to an empty string turns the stored Object into text. With the default given,
        // a missing userName becomes an empty phone.
        String phone = SPUtils.getParam(context(), "userName", "") + "";
        screen.findViewById(R.id.textView_get_code).performClick();
        awaitToast("验证码已发送");
        // The code is read only after the sent toast, by which point the server has recorded a
        // code for that phone.
        return StubServer.lastSmsCode(phone);
    }

    /**
     * Returns a six-digit code that always differs from the given one: 000000, or 000001 when the
     * code is 000000 itself.
     */
    static String other(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    /**
     * Takes alternating ids and texts, for example (idA, "a", idB, "b"). Each id must name an
     * EditText on the screen, and an odd count throws ArrayIndexOutOfBoundsException when it
     * reaches the last id.
     */
    static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }
}
