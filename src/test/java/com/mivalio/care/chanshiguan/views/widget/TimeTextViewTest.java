/*
 * Checks that TimeTextView formats a four-part time as days, hours, minutes and seconds, and that
 * once run it ticks each second on the main looper and stops itself at zero.
 */
package com.mivalio.care.chanshiguan.views.widget;

import com.mivalio.care.chanshiguan.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeTextViewTest {

    /** TimeTextView: shows the time it is set to, counts down once a second and stops at zero. */
    @Test
    public void countsDownAndStopsAtZero() {
        TimeTextView view = new TimeTextView(RuntimeEnvironment.getApplication(), null);
        // The array is days, hours, minutes and seconds; hours, minutes and seconds are padded to
        // two digits, but days are not.
        view.setTimes(new long[]{2, 3, 4, 5});
        assertEquals("剩余2天03时04分05秒", view.getText().toString());
        // getTime2(3000) and getReduceTime yield a time of 3 seconds, as the next reading of 2
        // after one second shows.
        view.setTimes(TimeUtil.getReduceTime(TimeUtil.getTime2(3000)));
        view.run();
        assertTrue(view.isRun());
        // One second of main-looper time gives one tick, from 3 seconds down to 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("剩余0天00时00分02秒", view.getText().toString());
        // Five more seconds is more than the 2 left, yet the text stays at zero and the view
        // reports it is no longer running.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("剩余0天00时00分00秒", view.getText().toString());
        assertFalse(view.isRun());
    }
}
