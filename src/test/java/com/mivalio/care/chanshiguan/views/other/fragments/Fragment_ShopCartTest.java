/*
 * Signs in, opens the cart tab and checks the shown items, the total of ticked rows, how a reused
 * row view shows each item's own tick, and that the settle button opens the cart editor.
 */
package com.mivalio.care.chanshiguan.views.other.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.other.activity.MainActivity_;
import com.mivalio.care.chanshiguan.views.shoppingcart.activity.CartEditActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart tab shows the cart, sums ticked rows in yuan and opens the cart editor. */
public class Fragment_ShopCartTest extends AppTestSupport {

    @Test
    public void cartTabSumsTickedRowsAndChecksOut() {
        signIn();
        MainActivity_ main = start(MainActivity_.class);
        main.findViewById(R.id.layout_main_3).performClick();
        Fragment page = null;
        // The last Fragment_ShopCart among the fragments the manager holds is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof Fragment_ShopCart ? f : page;
        }
        ListView list = page.getView().findViewById(R.id.listView_cart);
        // Three items and at least two laid-out children are needed, since child 1 is read below.
        await(() -> list.getCount() == 3 && list.getChildCount() > 1);
        assertEquals("萌宠印花T恤", text(list.getChildAt(1), R.id.textView_titletex));
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox_select)).performClick();
        // With only that row ticked, the total is its price with two decimals.
        assertEquals("合计：￥138.00", text(page.getView(), R.id.textView_total));
        // The ticked row's view recycled for another item shows that item's tick; the total stays.
        View row = list.getChildAt(1);
        // The ticked row's view reused for item 0 shows item 0's tick and for item 1 its tick
        // again; neither call changes the total.
        assertFalse(((CheckBox) list.getAdapter().getView(0, row, list).findViewById(R.id.checkbox_select)).isChecked());
        assertTrue(((CheckBox) list.getAdapter().getView(1, row, list).findViewById(R.id.checkbox_select)).isChecked());
        assertEquals("合计：￥138.00", text(page.getView(), R.id.textView_total));

        page.getView().findViewById(R.id.textView_settle).performClick();
        nextStarted(main, CartEditActivity_.class);
    }
}
