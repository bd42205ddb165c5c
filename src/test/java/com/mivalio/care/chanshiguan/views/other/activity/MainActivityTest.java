/*
 * Exercises the main screen on its own: a launch extra that picks the page, the fifth button's
 * popup, the double-back exit, the end of its background thread after destruction, and the login
 * round trip when the stored token is refused. Each test starts the activity through the shared
 * support class and reads the intents it fires from Robolectric shadows.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.views.home.activity.ClassifyActivity1_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    /** The gotobuy extra opens the crowdfund tab. */
    @Test
    public void gotobuyOpensCrowdfundTab() {
        MainActivity_ main = start(MainActivity_.class, new Intent(context(), MainActivity_.class).putExtra("gotobuy", "gotobuy"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager_main)).getCurrentItem());
    }

    /** The fifth button's popup opens the design templates and the send-pictures screen. */
    @Test
    public void designPopupOpensTemplatesAndSendPictures() {
        MainActivity_ main = start(MainActivity_.class);
        main.findViewById(R.id.layout_main_5).performClick();
        // Robolectric records the latest popup window on the application shadow; the same content
        // view serves both clicks below.
        View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_kydz).performClick();
        // Advances the paused main looper by one second so that work the click posted or delayed
        // runs before the started intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        nextStarted(main, ClassifyActivity1_.class);
        popup.findViewById(R.id.btn_ltdz).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        nextStarted(main, SendStateActivity.class);
    }

    /** Back exits only when pressed twice within 2 s. */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity_ main = start(MainActivity_.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次,退出应用", ShadowToast.getTextOfLatestToast());
        // Two idle seconds move the clock past the double-press window, so the next press counts
        // as a first press again and only shows the toast.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // With no time passed since the previous press, this one falls inside the window and
        // finishes the activity.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /** A closed main screen's background loop ends at its next pass (woken here at once). */
    @Test
    public void closedMainScreenEndsItsLoop() throws InterruptedException {
        // Snapshot of the threads alive before the activity exists, so only threads it starts are
        // considered below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        Thread loop = null;
        // Polls every 10 ms for up to ten seconds for a new thread whose stack shows it sleeping
        // on the real clock; that thread is taken as the screen's loop.
        for (long end = System.currentTimeMillis() + 10000; loop == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                loop = !before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("RealSleepClock.sleep") ? t.getKey() : loop;
            }
        }
        // The lifecycle runs down to destroy before the thread is woken, so the interrupted sleep
        // finds the screen already closed.
        main.pause().stop().destroy();
        loop.interrupt();
        // Waits at most five seconds for the thread to exit; the assertion then fails if it is
        // still running.
        loop.join(5000);
        assertFalse(loop.isAlive());
    }

    /** An expired token opens LoginForPicActivity_ for result; its tokendismiss answer restarts the main screen. */
    @Test
    public void expiredTokenLogsInAgainThenRestartsMainScreen() {
        // Storing "expired" as the session token makes the screen's first authenticated request
        // fail.
        SPUtils.setParam(context(), "token", "expired");
        MainActivity_ main = start(MainActivity_.class);
        // The login start follows a backend answer, so the screen is polled until a for-result
        // start is recorded.
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginForPicActivity_.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(MainActivity.TOKEN_DISMISS, login.requestCode);
        assertEquals("tokendismiss", login.intent.getStringExtra("resultcode"));
        // Delivers what the login screen returns on success: RESULT_OK and the same resultcode
        // extra it was started with.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("resultcode", "tokendismiss"));
        // On that answer the screen starts a fresh copy of itself and finishes.
        nextStarted(main, MainActivity_.class);
        assertTrue(main.isFinishing());
    }
}
