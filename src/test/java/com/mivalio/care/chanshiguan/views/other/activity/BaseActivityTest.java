/*
 * Checks how the shared activity base reacts to token-invalid replies, with MarkChoiceActivity as
 * the screen in front. Each publish clicks the right-hand view, waits for a new toast and matches
 * its text. After each reply the test reads the next for-result intent, and that read also
 * consumes it, so a null means that reply opened no login. The controller's pause and resume steps
 * show that a paused screen opens nothing and a resumed screen can open a login again.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.widget.EditText;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BaseActivityTest extends AppTestSupport {

    /** BaseActivity: each token-invalid reply opens one login screen from the screen in front, none while paused or for "sign in first". */
    @Test
    public void invalidTokenOpensOneLoginScreenFromTheScreenInFront() {
        // setup() takes the activity through create, start and resume, so it begins in front.
        ActivityController<MarkChoiceActivity> screen = Robolectric.buildActivity(MarkChoiceActivity.class).setup();
        MarkChoiceActivity mark = screen.get();
        ((EditText) mark.findViewById(R.id.editText_content)).setText("x");
        // No token is stored yet, so the reply is the sign-in-first message, and it must not start
        // a login.
        publish(mark, "请先登录");
        assertNull(shadowOf(mark).getNextStartedActivityForResult());
        // With a token stored, the next reply becomes the token-invalid one.
        SPUtils.setParam(context(), "token", "expired");
        publish(mark, "登录已失效,请重新登录");
        ShadowActivity.IntentForResult login = shadowOf(mark).getNextStartedActivityForResult();
        assertEquals(LoginForPicActivity_.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(MainActivity.TOKEN_DISMISS, login.requestCode);
        assertEquals("tokendismiss", login.intent.getStringExtra("resultcode"));
        // A second invalid reply while the first login is still open starts nothing, so only one
        // login is open at a time.
        publish(mark, "登录已失效,请重新登录");
        assertNull(shadowOf(mark).getNextStartedActivityForResult());
        // A pause followed by a resume re-arms the screen, and the next invalid reply opens a
        // login again.
        screen.pause().resume();
        publish(mark, "登录已失效,请重新登录");
        assertEquals(MainActivity.TOKEN_DISMISS, shadowOf(mark).getNextStartedActivityForResult().requestCode);
        // While paused the reply still shows its toast, but no login starts.
        screen.pause();
        publish(mark, "登录已失效,请重新登录");
        assertNull(shadowOf(mark).getNextStartedActivityForResult());
    }

    private static void publish(MarkChoiceActivity mark, String answer) {
        // The toast count is taken before the click so the wait can tell a new toast from an
        // earlier one with the same text.
        int shown = ShadowToast.shownToastCount();
        mark.findViewById(R.id.textView_right).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(answer, ShadowToast.getTextOfLatestToast());
    }
}
