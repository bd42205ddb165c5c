/*
 * Follows one withdrawal from the coin screen through the manager screen, the withdrawal form and
 * its rules page. It then checks that the manager shows the lowered balance and that the statement
 * lists the withdrawal. Each screen is built from the intent its parent started, so the activities
 * are driven one at a time. The manager is kept as a controller so that pausing and resuming it
 * makes it show the new balance.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.view.View;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class CoinActivityTest extends AppTestSupport {

    // Balance, withdrawal with the pay password, the lowered balance handed on, the statement row, the rules.
    @Test
    public void withdrawsAndSeesBalanceAndStatement() {
        signIn();
        CoinActivity coins = start(CoinActivity.class);
        await(() -> text(coins, R.id.coin_num).equals("12345.67"));
        coins.findViewById(R.id.coin_layout).performClick();
        ActivityController<CoinManagerActivity> manager = Robolectric.buildActivity(CoinManagerActivity.class,
                nextStarted(coins, CoinManagerActivity.class)).setup();
        await(() -> text(manager.get(), R.id.coin_num).equals("12345.67"));

        manager.get().findViewById(R.id.coin_to_rmb).performClick();
        CoinToRmbActivity withdraw = start(CoinToRmbActivity.class, nextStarted(manager.get(), CoinToRmbActivity.class));
        withdraw.findViewById(R.id.goto_statements).performClick();
        StatementActivity rules = start(StatementActivity.class, nextStarted(withdraw, StatementActivity.class));
        assertEquals("提现规则", text(rules, R.id.textView_title));
        assertEquals(context().getString(R.string.statement_cashout_rules), text(rules, R.id.textView_content));
        // 300 is submitted with the correct pay password, and submit checks that the pop-up shows
        // the amount as 300.00.
        CoinToRmbActivityTest.submit(withdraw, "300", "123456");
        awaitToast("提现申请已提交");
        await(withdraw::isFinishing);

        // After the pause and resume the manager shows the new balance: 12345.67 minus 300 gives
        // 12045.67.
        manager.pause().resume();
        await(() -> text(manager.get(), R.id.coin_num).equals("12045.67"));
        manager.get().findViewById(R.id.coin_to_rmb).performClick();
        // The balance is handed on as a double a hundred times the shown figure, so 12045.67
        // becomes 1204567.
        assertEquals(1204567, nextStarted(manager.get(), CoinToRmbActivity.class).getDoubleExtra("coin", 0), 0);
        manager.get().findViewById(R.id.coin_list).performClick();
        CoinListActivity statement = start(CoinListActivity.class, nextStarted(manager.get(), CoinListActivity.class));
        ListView list = ((PullToRefreshListView) statement.findViewById(R.id.pullTo_RefreshView)).getRefreshableView();
        // Six rows are expected, and row 0 is the 300 withdrawal shown as a negative amount.
        await(() -> CoinListActivityTest.rows(list) == 6);
        View row = CoinListActivityTest.row(list, 0);
        assertEquals("提现 用户提现 -300.00", text(row, R.id.order_type) + " " + text(row, R.id.order_name) + " " + text(row, R.id.order_coin));
    }
}
