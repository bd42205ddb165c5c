package com.mivalio.care.chanshiguan.views.other.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** Job 1 and 2: from the launcher to the main screen and its four tabs. */
public class SplashActivityTest extends AppTestSupport {

    @Test
    public void laterLaunchReachesMainScreenWhoseTabsSwitchPages() {
        context().getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
        SplashActivity_ splash = start(SplashActivity_.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent main = nextStarted(splash, MainActivity_.class);

        MainActivity_ activity = start(MainActivity_.class, main);
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.layout_main_0, R.id.layout_main_2, R.id.layout_main_3, R.id.layout_main_4};
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }
}
