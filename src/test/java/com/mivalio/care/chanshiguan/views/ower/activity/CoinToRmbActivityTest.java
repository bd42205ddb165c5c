/*
 * Tests the withdrawal form, opened with a coin balance in the "coin" extra. One test checks which
 * amounts enable submit; the other checks how a wrong pay password is handled. submit is shared
 * with CoinActivityTest: it types the amount, taps submit, fills the pay-password pop-up and
 * returns that field so callers can inspect it.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoinToRmbActivityTest extends AppTestSupport {

    // Submit starts disabled; it is enabled only for 200..10000 yuan strictly below the balance.
    @Test
    public void amountRulesEnableSubmit() {
        // With the extra at 50000, 200 and 499.99 enable submit, while 199.99 and 500 do not.
        CoinToRmbActivity screen = open(50000);
        View submit = screen.findViewById(R.id.layout_submit);
        assertFalse(submit.isClickable());
        String[] amounts = {"199.99", "200", "499.99", "500"};
        boolean[] enabled = {false, true, true, false};
        for (int i = 0; i < amounts.length; i++) {
            ((EditText) screen.findViewById(R.id.editText_coin_num)).setText(amounts[i]);
            // The amount is passed as the assertion message, so a failure names the value that
            // broke.
            assertEquals(amounts[i], enabled[i], submit.isClickable());
        }
        // A much larger balance tests the upper limit on its own: 10000.01 stays disabled.
        CoinToRmbActivity rich = open(2000000);
        ((EditText) rich.findViewById(R.id.editText_coin_num)).setText("10000.01");
        assertFalse(rich.findViewById(R.id.layout_submit).isClickable());
    }

    // A wrong pay password: the server's message, the digits cleared for another try.
    @Test
    public void wrongPayPasswordShowsServerMessage() {
        signIn();
        CoinToRmbActivity screen = open(1234567);
        EditText digits = submit(screen, "200", "654321");
        awaitToast("支付密码错误");
        // After the refusal the password field is emptied and left enabled for another try.
        assertEquals("", digits.getText().toString());
        assertTrue(digits.isEnabled());
        assertFalse(screen.isFinishing());
    }

    /**
     * Starts the form with the balance as a double extra; it does not sign in, so the amount-rule
     * test runs without an account.
     */
    private static CoinToRmbActivity open(double coin) {
        return start(CoinToRmbActivity.class, new Intent(context(), CoinToRmbActivity.class).putExtra("coin", coin));
    }

    /** Types the amount, submits and types the pay password into the pop-up; returns its field. */
    static EditText submit(CoinToRmbActivity screen, String amount, String payPwd) {
        ((EditText) screen.findViewById(R.id.editText_coin_num)).setText(amount);
        screen.findViewById(R.id.layout_submit).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // An amount typed without a point is expected with ".00" added, so "200" reads 200.00; an
        // amount with a point is expected exactly as typed.
        assertEquals("提现金额：￥" + amount + (amount.contains(".") ? "" : ".00"), text(popup, R.id.pay_pwd_amount));
        EditText digits = popup.findViewById(R.id.pay_pwd_edit);
        digits.setText(payPwd);
        return digits;
    }
}
