/*
 * Adds a baby from the profile screen and then edits it, with each form started by the profile for
 * a result that is delivered back by hand. open and save share the asked field: open takes the
 * intent the profile started and builds the form from it, and save feeds that intent back with the
 * form's result.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.MamaInfoReq;
import com.mivalio.care.chanshiguan.model.response.MamaInfoRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.mivalio.care.chanshiguan.views.ower.activity.UserInfoActivityTest.answer;
import static com.mivalio.care.chanshiguan.views.ower.activity.UserInfoActivityTest.turn;
import static com.mivalio.care.chanshiguan.views.ower.activity.UserInfoActivityTest.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddBabyActivityTest extends AppTestSupport {

    // A baby added from the profile (avatar, nickname, gender, birthday), then edited.
    @Test
    public void addsBabyThenEditsIt() throws Exception {
        signIn();
        UserInfoActivity profile = start(UserInfoActivity.class);
        LinearLayout babies = profile.findViewById(R.id.item_user_info_baby);
        // The signed-in user starts with one baby row.
        await(() -> babies.getChildCount() == 1);

        profile.findViewById(R.id.add_baby_info).performClick();
        AddBabyActivity add = open(profile);
        add.findViewById(R.id.user_info_mama_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        pickPhotos(photo("baby.png"));
        add.findViewById(R.id.user_nick_layout).performClick();
        answer(add, SetUserNickActivity.class, R.id.edit_user_nick, "乐乐");
        add.findViewById(R.id.user_gender_layout).performClick();
        // The gender wheel is left as it opens here; the edit below turns it once to change the
        // gender.
        confirm();
        add.findViewById(R.id.user_birthday_layout).performClick();
        ((DatePicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class, new ArrayList<>()).get(0)).updateDate(2024, 0, 31);
        // updateDate counts months from 0, so 0 is January and the row shows 2024-01-31.
        confirm();
        save(profile, add);
        // The new baby is the second row, after the existing one.
        await(() -> babies.getChildCount() == 2);
        View row = babies.getChildAt(1);
        assertEquals("乐乐 小王纸 2024-01-31", text(row, R.id.baby_name) + " " + text(row, R.id.baby_age) + " " + text(row, R.id.baby_birthday));

        row.performClick();
        AddBabyActivity edit = open(profile);
        assertEquals("修改宝宝信息", text(edit, R.id.textView_title));
        assertEquals("乐乐", text(edit.findViewById(R.id.user_nick_layout), R.id.user_info));
        edit.findViewById(R.id.user_gender_layout).performClick();
        turn(wheels().get(0), true);
        confirm();
        save(profile, edit);
        // Waits for the second row to show the other gender.
        await(() -> "小公举".equals(text(babies.getChildAt(1), R.id.baby_age)));
        MamaInfoReq request = new MamaInfoReq();
        request.setHeader(header());
        // Reads the profile straight from the backend: the second baby's avatar must be an
        // uploaded .png on the media host.
        String img = JsonUtil.getObj(post("api/mama/getMamaInfo", request).getData(), MamaInfoRes.class).getMama().getBabies().get(1).getHeaderImg();
        assertTrue(img, img.matches("http://res.media-host.example/media/.+\\.png"));
    }

    /**
     * Intent of the last form start, set by open and handed back by save so the profile gets the
     * result for that request.
     */
    private Intent asked;

    /**
     * Takes the profile's pending for-result start and runs the form through full setup with that
     * intent.
     */
    private AddBabyActivity open(UserInfoActivity profile) {
        asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddBabyActivity.class, asked).setup().get();
    }

    /**
     * Saves the form, waits for it to finish and delivers its result code and intent to the
     * profile as the system would.
     */
    private void save(UserInfoActivity profile, AddBabyActivity form) {
        form.findViewById(R.id.textView_right).performClick();
        await(form::isFinishing);
        shadowOf(profile).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }
}
