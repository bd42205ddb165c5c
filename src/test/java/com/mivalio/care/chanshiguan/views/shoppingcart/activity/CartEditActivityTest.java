/*
 * Drives the cart edit screen against the signed-in account's three-row basket. Ticking rows
 * updates the total, the add and reduce buttons change a row, complete saves the quantity to the
 * server, paying passes the ticked lines on to order confirmation, and deleting a ticked row
 * reloads the cart. The activity and grid fields are set by open, so every test calls it first.
 * cart reads the basket straight from api/basket/search to check what the server holds.
 */
package com.mivalio.care.chanshiguan.views.shoppingcart.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.model.response.ShopCartRes;
import com.mivalio.care.chanshiguan.model.response.ShopCartResData;
import com.mivalio.care.chanshiguan.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Editing the cart, its total in yuan, and checking out. */
public class CartEditActivityTest extends AppTestSupport {

    /**
     * Set by open; shared by the row helper and both tests.
     */
    private CartEditActivity_ activity;
    private GridView grid;

    private void open() {
        signIn();
        activity = start(CartEditActivity_.class);
        grid = activity.findViewById(R.id.gridView_cart);
        // Rows arrive from the server after start, so open waits until all three are laid out.
        await(() -> grid.getChildCount() == 3);
    }

    private View row(int i) {
        return grid.getChildAt(i);
    }

    private static List<ShopCartResData> cart() {
        BaseRequest request = new BaseRequest();
        request.setHeader(header());
        return JsonUtil.getObj(post("api/basket/search", request).getData(), ShopCartRes.class).getGoods();
    }

    @Test
    public void ticksRowsChangesAQuantityAndChecksOut() {
        open();
        // A row price shows one decimal, while the total shows two.
        assertEquals("￥129.0", text(row(0), R.id.textView_price));
        ((CheckBox) row(0).findViewById(R.id.checkbox_select)).performClick();
        assertEquals("￥129.00", text(activity, R.id.textView_total));
        ((CheckBox) row(1).findViewById(R.id.checkbox_select)).performClick();
        // Row 1 adds 138.00 to row 0's 129.00, giving 267.00.
        assertEquals("￥267.00", text(activity, R.id.textView_total));

        row(1).findViewById(R.id.textView_add).performClick();
        row(1).findViewById(R.id.textView_add).performClick();
        // Row 1 starts at 2 units of 69.00. Add, add, reduce leaves 3 units, so the total becomes
        // 129.00 + 207.00 = 336.00.
        row(1).findViewById(R.id.textView_reduce).performClick();
        await(() -> text(row(1), R.id.textView_number).equals("3"));
        assertEquals("￥336.00", text(activity, R.id.textView_total));
        row(2).findViewById(R.id.textView_add).performClick();
        // Row 2 is not ticked, so raising its quantity leaves the total unchanged.
        assertEquals("￥336.00", text(activity, R.id.textView_total));
        row(1).findViewById(R.id.textView_complete).performClick();
        // The new quantity reaches the server after complete, so the basket's second line is
        // polled until it reads 3.
        await(() -> cart().get(1).getNum() == 3);

        activity.findViewById(R.id.layout_pay).performClick();
        Intent confirm = nextStarted(activity, OrderConfirmActivity_.class);
        // getSerializableExtra returns Serializable, hence the cast. Only the two ticked lines are
        // passed, with row 1 at its new quantity.
        List<ShopCartResData> lines = (List<ShopCartResData>) confirm.getSerializableExtra("cartlist");
        assertEquals(2, lines.size());
        assertEquals(3, lines.get(1).getNum());
    }

    /** A ticked row deleted: the reloaded cart starts unticked with a total of nothing. */
    @Test
    public void deletesARowAfterConfirming() {
        open();
        ((CheckBox) row(2).findViewById(R.id.checkbox_select)).performClick();
        row(2).findViewById(R.id.imageView_delete).performClick();
        // Delete asks in a dialog, and the row is removed only after its yes button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_yes).performClick();
        awaitToast("删除成功！");
        await(() -> grid.getChildCount() == 2);
        assertEquals(2, cart().size());
        // The reload leaves no row ticked, so the total reads 0.00 until row 0 is ticked again for
        // its 129.00.
        assertEquals("￥0.00", text(activity, R.id.textView_total));
        ((CheckBox) row(0).findViewById(R.id.checkbox_select)).performClick();
        assertEquals("￥129.00", text(activity, R.id.textView_total));
    }
}
