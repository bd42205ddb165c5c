/*
 * Drives the address-book screens for a signed-in account using the data the backend serves. It
 * covers the list screen's rows, its default and delete buttons, and the form screen it opens for
 * adding and editing. The list never runs the form itself: fill takes the intent the list started,
 * builds the form from it, saves, and hands the form's result back with receiveResult so the list
 * reloads. The row helpers measure and lay out the RecyclerView before each lookup, because view
 * holders exist only for laid-out positions.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.AddressRes;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressActivityTest extends AppTestSupport {

    // List, set default, delete after the confirm, add and edit through AddressInfoActivity.
    @Test
    public void managesAddresses() {
        signIn();
        AddressActivity screen = start(AddressActivity.class);
        RecyclerView list = screen.findViewById(R.id.address_list);
        // The account starts with two addresses, and the first row is checked before anything
        // changes.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("林小鱼 广东省深圳市南山区科技园路1号2栋301", row(list, 0));

        // Making the second row the default moves it to the top, so position 0 then shows the
        // other name along with its default marker.
        row(list, 1, R.id.set_defult).performClick();
        awaitToast("设置默认地址成功");
        await(() -> row(list, 0).startsWith("林大鱼"));
        assertEquals(View.VISIBLE, row(list, 0, R.id.is_defult).getVisibility());

        row(list, 1, R.id.delete).performClick();
        // Delete first opens a confirmation dialog, and the toast and the smaller count follow
        // only once it is confirmed.
        confirm();
        awaitToast("删除地址成功");
        await(() -> list.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.add_address_layout).performClick();
        // The name field is expected to be empty because a new address opens a blank form, and the
        // new entry comes back as the second row.
        fill(screen, "", "王小丫", "13700000009", "浙江省", "杭州市", "西湖区", "文二路5号");
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("王小丫 浙江省杭州市西湖区文二路5号", row(list, 1));

        row(list, 1, R.id.edit).performClick();
        // Every field but the street is null, so type leaves the loaded values alone, and the form
        // must open prefilled with this row's name.
        fill(screen, "王小丫", null, null, null, null, null, "文二路6号");
        await(() -> row(list, 1).endsWith("文二路6号"));
        // The count stays at 2, which shows that an edit replaces the row instead of adding one.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // For an order: with CART_ADDRESS_FLAG a tapped row is handed back.
    @Test
    public void picksAddressForOrder() {
        signIn();
        // With the flag set, a tap on a row ends the screen and hands the row back instead of
        // opening the form.
        AddressActivity screen = start(AddressActivity.class, new Intent(context(), AddressActivity.class).putExtra("CART_ADDRESS_FLAG", true));
        RecyclerView list = screen.findViewById(R.id.address_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        // View.NO_ID makes row return the whole item view, so the tap lands on the row and not on
        // one of its buttons.
        row(list, 1, View.NO_ID).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The chosen entry comes back as a Parcelable under CART_ADDRESS, and the second row's
        // name and street are checked.
        AddressRes.AddressListEntity picked = shadowOf(screen).getResultIntent().getParcelableExtra("CART_ADDRESS");
        assertEquals("林大鱼 建国路88号", picked.getFullname() + " " + picked.getAddress());
    }

    // AddressInfoActivity refuses a form with an empty field or a malformed phone.
    @Test
    public void refusesIncompleteAddress() {
        signIn();
        AddressInfoActivity form = start(AddressInfoActivity.class);
        // Values follow FIELDS order: name, phone, province, city, district, street. The district
        // is empty and the phone has ten digits, so the empty-field refusal must come first.
        type(form, "林三", "1380000000", "广东省", "深圳市", "", "路1号");
        form.findViewById(R.id.textView_right).performClick();
        awaitToast("请填写完整的地址信息");
        // Only the district is filled in, which leaves the short phone as the one remaining fault,
        // so the phone refusal comes next.
        type(form, null, null, null, null, "福田区", null);
        form.findViewById(R.id.textView_right).performClick();
        awaitToast("请输入正确的手机号");
        // Neither refusal closes the form.
        assertEquals(false, form.isFinishing());
    }

    /**
     * The form's six fields in order; type and fill take their values in this same order, one
     * value per entry.
     */
    private static final int[] FIELDS = {R.id.editText_fullname, R.id.editText_mobilephone, R.id.editText_prov,
            R.id.editText_city, R.id.editText_areaname, R.id.editText_address};

    /** Answers the AddressInfoActivity the screen opened: checks its first field, types the others, saves. */
    private static void fill(AddressActivity screen, String shownName, String... values) {
        // The intent the list started for a result is kept, because receiveResult needs this same
        // intent to route the answer back.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // setup takes the form through create, start and resume, so its fields are populated
        // before they are read.
        AddressInfoActivity form = Robolectric.buildActivity(AddressInfoActivity.class, asked).setup().get();
        assertEquals(shownName, text(form, R.id.editText_fullname));
        type(form, values);
        form.findViewById(R.id.textView_right).performClick();
        // The result code is read only once the form is finishing, since saving finishes it only
        // after its request returns.
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Delivers the form's result to the list as the system would, and that delivery is what
        // makes the list reload.
        shadowOf(screen).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /**
     * Sets each field whose value is non-null and leaves null ones as they are; values needs at
     * least six entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static void type(Activity form, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (values[i] != null) {
                ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
            }
        }
    }

    private static View row(RecyclerView list, int position, int id) {
        // Without measuring and laying out at 480 by 2000 px, findViewHolderForAdapterPosition
        // returns null and the .itemView read throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Returns the child with the given id, or the whole row for View.NO_ID.
        return id == View.NO_ID ? item : item.findViewById(id);
    }

    /**
     * Joins the row's name and address with a single space, which is the form the assertions
     * compare against.
     */
    private static String row(RecyclerView list, int position) {
        return text(row(list, position, View.NO_ID), R.id.user_name) + " " + text(row(list, position, View.NO_ID), R.id.address);
    }
}
