/*
 * Tests the profile screen. Each row is edited through a form activity, a dialog or the area
 * wheels, then saved and read back from a fresh screen and from the getMamaInfo endpoint. The
 * helpers drive Robolectric by hand: answer plays a form started for result and returns its
 * result, wheels collects the latest dialog's NumberPickers, shown reads a wheel's label and turn
 * moves a wheel with key events. wheels acts on ShadowDialog's latest dialog, so it must follow
 * the click that opens that dialog.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.MamaInfoReq;
import com.mivalio.care.chanshiguan.model.response.MamaInfoRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AppTestSupport {

    // Every profile field is edited and saved, and the avatar preview of the local file (no server prefix).
    @Test
    public void editsEveryFieldAndSavesProfile() throws Exception {
        signIn();
        UserInfoActivity screen = start(UserInfoActivity.class);
        // Rows fill from the server after start, so the test waits for the saved nickname before
        // clicking anything.
        await(() -> row(screen, R.id.user_nick_layout).equals("小鱼妈妈"));

        screen.findViewById(R.id.user_nick_layout).performClick();
        answer(screen, SetUserNickActivity.class, R.id.edit_user_nick, "鱼鱼");
        screen.findViewById(R.id.user_usersig_layout).performClick();
        // answer returns the field's first text, so this checks the signature form opened already
        // filled with the saved value.
        assertEquals("爱生活，爱宝宝", answer(screen, SetUserSigActivity.class, R.id.edit_user_sig, "每天开心"));
        screen.findViewById(R.id.user_gender_layout).performClick();
        // Gender is confirmed without changing the dialog; the value it saves is checked on the
        // reloaded screen.
        confirm();
        screen.findViewById(R.id.user_birthday_layout).performClick();
        ((DatePicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class, new ArrayList<>()).get(0)).updateDate(1991, 6, 8);
        confirm();
        screen.findViewById(R.id.user_area_layout).performClick();
        List<NumberPicker> wheels = wheels();
        turn(wheels.get(0), true);
        // After the province wheel turns, the area wheel refills later, so its label is awaited.
        await(() -> shown(wheels.get(2)).equals("朝阳区"));
        confirm();

        screen.findViewById(R.id.user_info_mama_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        pickPhotos(photo("avatar.png"));
        ImageView avatar = screen.findViewById(R.id.imageView_titlephoto);
        // The image loader sets the drawable asynchronously, so the test waits until the avatar
        // holds a RoundedDrawable.
        await(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        screen.findViewById(R.id.textView_right).performClick();
        // The reload waits for the saving screen to finish, so the fresh screen reads what was
        // saved.
        await(screen::isFinishing);
        UserInfoActivity again = start(UserInfoActivity.class);
        await(() -> row(again, R.id.user_nick_layout).equals("鱼鱼"));
        assertEquals("每天开心", row(again, R.id.user_usersig_layout));
        assertEquals("男", row(again, R.id.user_gender_layout));
        assertEquals("1991-07-08", row(again, R.id.user_birthday_layout));
        // The area row joins province, city and area with no separator.
        assertEquals("北京市北京市朝阳区", row(again, R.id.user_area_layout));
        MamaInfoReq request = new MamaInfoReq();
        request.setHeader(header());
        String headerImg = JsonUtil.getObj(post("api/mama/getMamaInfo", request).getData(), MamaInfoRes.class)
                .getMama().getMamaInfo().getHeaderImg();
        // The stored header image must have changed from the saved path and still end in .png, so
        // the uploaded file's name was saved.
        assertNotEquals("avatar/u1.png", headerImg);
        assertTrue(headerImg.endsWith(".png"));
    }

    // A row never filled in is saved empty, not as its prompt.
    @Test
    public void rowsNeverFilledInAreSavedEmpty() {
        signIn("13800000003", "111111");
        UserInfoActivity screen = start(UserInfoActivity.class);
        await(() -> row(screen, R.id.user_nick_layout).equals("糖糖"));
        screen.findViewById(R.id.textView_right).performClick();
        await(screen::isFinishing);
        MamaInfoReq request = new MamaInfoReq();
        request.setHeader(header());
        MamaInfoRes.Mama.MamaInfo saved = JsonUtil.getObj(post("api/mama/getMamaInfo", request).getData(), MamaInfoRes.class).getMama().getMamaInfo();
        // Joining with bars checks three fields at once: || means birthday, area and signature are
        // each empty strings. A null would print as the word null instead.
        assertEquals("||", saved.getBirthday() + "|" + saved.getArea() + "|" + saved.getUserSig());
    }

    // UserInfoActivity's area lists keep one slot per province and city: a province moved to again shows its own cities and areas at once.
    @Test
    public void provinceMovedToAgainShowsItsOwnCities() {
        signIn();
        UserInfoActivity screen = start(UserInfoActivity.class);
        // Waiting for the area row means the wheels open on the saved area.
        await(() -> !row(screen, R.id.user_area_layout).isEmpty());
        screen.findViewById(R.id.user_area_layout).performClick();
        List<NumberPicker> wheels = wheels();
        // Wheels 0, 1 and 2 are province, city and area; the saved area shows on wheel 2 before
        // any turn.
        await(() -> shown(wheels.get(2)).equals("南山区"));
        String[] areas = {"朝阳区", "西湖区", "朝阳区"};
        // Down, down, up moves to the next province, the one after it, and back. The last step
        // checks that a province visited before still shows its own area.
        boolean[] down = {true, true, false};
        for (int i = 0; i < areas.length; i++) {
            turn(wheels.get(0), down[i]);
            String area = areas[i];
            await(() -> shown(wheels.get(2)).equals(area));
        }
        // A last turn down returns to the second province again. Its city and area are read at
        // once, without awaiting, so they must already be in place.
        turn(wheels.get(0), true);
        assertEquals("杭州市", shown(wheels.get(1)));
        assertEquals("西湖区", shown(wheels.get(2)));
    }

    /**
     * Reads the user_info text inside a row's layout, which the tests treat as that row's value.
     */
    private static String row(Activity screen, int id) {
        return text(screen.findViewById(id), R.id.user_info);
    }

    /** Answers the screen's next request with the form it opened, typed and saved; returns the text it first showed. */
    static String answer(Activity caller, Class<? extends Activity> form, int field, String typed) {
        // The caller must have just started an activity for result. The intent is used both to
        // build the form and to route the result back.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(form.getName(), asked.getComponent().getClassName());
        // setup runs create, start and resume, so the form's views exist before typing.
        Activity next = Robolectric.buildActivity(form, asked).setup().get();
        EditText edit = next.findViewById(field);
        String before = edit.getText().toString();
        edit.setText(typed);
        next.findViewById(R.id.textView_right).performClick();
        // Hands the form's result code and intent to the caller's onActivityResult, as if the form
        // had returned.
        shadowOf(caller).receiveResult(asked, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        return before;
    }

    static List<NumberPicker> wheels() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling the main looper first lets the dialog's posted work run before its wheels are
        // collected.
        ShadowLooper.idleMainLooper();
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : find(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>())) {
            wheels.add((NumberPicker) v);
        }
        return wheels;
    }

    static String shown(NumberPicker wheel) {
        // A wheel without displayed values reads as empty instead of throwing, so await can keep
        // polling until the wheel fills.
        return wheel.getDisplayedValues() == null ? "" : wheel.getDisplayedValues()[wheel.getValue()];
    }

    /** Turns the wheel by one item as the arrow keys do, and lets it come to rest. */
    static void turn(NumberPicker wheel, boolean down) {
        int key = down ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        // One second of looper time lets the posted scroll run out; computeScroll then applies its
        // final position to the value.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        wheel.computeScroll();
    }
}
