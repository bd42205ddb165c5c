/*
 * Drives the pay-password menu in one sequential test. It opens the menu from the coin screen,
 * changes the password through ChangePwActivity, resets it through BackPwActivity with an SMS
 * code, and then checks which password a withdrawal accepts. Each screen is started from the
 * intent its parent fired, and every step relies on the password the step before left on the
 * server, so the steps must run in this order. The typing, code and submit helpers are borrowed
 * from SetPayPwActivityTest and CoinToRmbActivityTest.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.view.View;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;

import static com.mivalio.care.chanshiguan.views.ower.activity.SetPayPwActivityTest.type;
import static org.junit.Assert.assertEquals;

public class PwManagerActivityTest extends AppTestSupport {

    // The menu's change (a wrong old password refused) and reset by SMS; the last password then pays out.
    @Test
    public void changesThenResetsPayPassword() {
        signIn();
        CoinActivity coins = start(CoinActivity.class);
        coins.findViewById(R.id.password_manager).performClick();
        PwManagerActivity menu = start(PwManagerActivity.class, nextStarted(coins, PwManagerActivity.class));

        menu.findViewById(R.id.change_pw).performClick();
        ChangePwActivity change = start(ChangePwActivity.class, nextStarted(menu, ChangePwActivity.class));
        // The old password 999999 is not the account's, so this submit must be refused even though
        // the new and confirm fields already match.
        type(change, R.id.editText_old_pw, "999999", R.id.editText_new_pw, "222222", R.id.editText_confirm_pw, "222222");
        change.findViewById(R.id.layout_submit).performClick();
        awaitToast("原支付密码错误");
        // Only the old-password field is retyped; the new and confirm fields still hold 222222
        // from the first try.
        type(change, R.id.editText_old_pw, "123456");
        change.findViewById(R.id.layout_submit).performClick();
        awaitToast("修改成功");

        menu.findViewById(R.id.back_pw).performClick();
        BackPwActivity reset = start(BackPwActivity.class, nextStarted(menu, BackPwActivity.class));
        String code = SetPayPwActivityTest.askCode(reset);
        type(reset, R.id.editText_code, code);
        reset.findViewById(R.id.layout_next).performClick();
        // The new-password layout must be visible after the code step, before its fields are
        // typed.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.layout_set_pw).getVisibility());
        type(reset, R.id.editText_new_pw, "333333", R.id.editText_confirm_pw, "333333");
        reset.findViewById(R.id.layout_submit).performClick();
        awaitToast("设置成功");

        // The coin extra gives a balance far above the 200 asked for. The password 222222, set by
        // the change, must now be refused because the reset replaced it with 333333.
        CoinToRmbActivity withdraw = start(CoinToRmbActivity.class, new Intent(context(), CoinToRmbActivity.class).putExtra("coin", 1234567.0));
        CoinToRmbActivityTest.submit(withdraw, "200", "222222");
        awaitToast("支付密码错误");
        CoinToRmbActivityTest.submit(withdraw, "200", "333333");
        awaitToast("提现申请已提交");
    }
}
