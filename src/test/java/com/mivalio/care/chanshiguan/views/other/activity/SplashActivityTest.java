/*
 * Walks the launch path. The splash screen waits, then opens the guide or the main screen
 * depending on the guide_activity flag in the my_pref preferences. With a stored password login it
 * signs in first. The main screen reached is checked for four pages switched by its tab buttons.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher to the main screen and its four tabs. */
public class SplashActivityTest extends AppTestSupport {

    @Test
    public void laterLaunchReachesMainScreenWhoseTabsSwitchPages() {
        // Setting guide_activity to "false" marks the guide as seen, so the splash goes straight
        // to the main screen.
        context().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
        SplashActivity_ splash = start(SplashActivity_.class);
        // This launch moves on within two seconds; a first launch waits five, as the next test
        // shows.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent main = nextStarted(splash, MainActivity_.class);

        MainActivity_ activity = start(MainActivity_.class, main);
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.layout_main_0, R.id.layout_main_2, R.id.layout_main_3, R.id.layout_main_4};
        // Going from the last tab to the first makes each click move the pager away from the page
        // the previous click chose.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    /** A first launch shows the guide after 5 s; its start button marks it seen and opens the main screen. */
    @Test
    public void firstLaunchShowsGuideThenMainScreen() {
        SplashActivity_ splash = start(SplashActivity_.class);
        // After four seconds nothing has started yet; one more second starts the guide.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GuideActivity guide = start(GuideActivity.class, nextStarted(splash, GuideActivity.class));
        guide.findViewById(R.id.textView_start).performClick();
        nextStarted(guide, MainActivity_.class);
        // The start button writes the same "false" flag the other tests set by hand.
        assertEquals("false", context().getSharedPreferences("my_pref", 0).getString("guide_activity", ""));
    }

    /** A stored login (LOGIN_TYPE 1) signs in with the stored user and password before the main screen. */
    @Test
    public void storedLoginSignsInBeforeMainScreen() {
        context().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
        SPUtils.setParam(context(), "LOGIN_TYPE", 1);
        SPUtils.setParam(context(), "userName", "13800000002");
        SPUtils.setParam(context(), "login_pwd", "654321");
        SplashActivity_ splash = start(SplashActivity_.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The sign-in answer arrives before the main screen starts, so the splash is polled for a
        // started activity rather than checked right after idling.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        nextStarted(splash, MainActivity_.class);
        // The sign-in stores the user id and a non-empty token before the main screen opens.
        assertEquals("2", SPUtils.getParam(context(), "id", ""));
        assertFalse(SPUtils.getParam(context(), "token", "").toString().isEmpty());
    }
}
