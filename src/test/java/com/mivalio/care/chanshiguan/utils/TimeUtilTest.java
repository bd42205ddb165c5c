/*
 * Checks TimeUtil's date formats against fixed and relative instants. The relative cases accept
 * more than one form where the result depends on the current clock.
 */
package com.mivalio.care.chanshiguan.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TimeUtilTest {

    /** TimeUtil: getTime2 and getTime forms, getReduceTime(getTime2(span)) splits the span, getChatTime's forms. */
    @Test
    public void formsAndCountdownSplit() {
        // GregorianCalendar months count from 0, so 2 is March; the instant uses the JVM's local
        // zone, as the formatters do.
        Date date = new GregorianCalendar(2016, 2, 28, 9, 12, 5).getTime();
        assertEquals("2016-03-28 09:12:05", TimeUtil.getTime2(date.getTime()));
        assertEquals("2016-03-28", TimeUtil.getTime(date));
        // 2 days 3 h 4 min 5 s: (51 h × 60 + 4) = 3064 min × 60000 + 5000 = 183845000 ms, which
        // getReduceTime splits back into {2, 3, 4, 5}.
        long span = ((2 * 24 + 3) * 60 + 4) * 60000L + 5000;
        assertArrayEquals(new long[]{2, 3, 4, 5}, TimeUtil.getReduceTime(TimeUtil.getTime2(span)));
        // Text that does not parse yields four zeros instead of an exception.
        assertArrayEquals(new long[]{0, 0, 0, 0}, TimeUtil.getReduceTime("x"));

        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.getChatTime(now - 1000));
        assertEquals("2016-03-28", TimeUtil.getChatTime(date.getTime()));
        String hhmm = new SimpleDateFormat("HH:mm").format(new Date(now - 61000));
        // The optional "昨天 " prefix lets the check pass whichever form getChatTime picks for a
        // moment 61 s ago.
        assertTrue(TimeUtil.getChatTime(now - 61000).matches("(昨天 )?" + hhmm));
        String dayAgo = new SimpleDateFormat("HH:mm").format(new Date(now - 86400000));
        // A full date is also accepted, as is the "昨天" form with the time of day.
        assertTrue(TimeUtil.getChatTime(now - 86400000).matches("昨天 " + dayAgo + "|\\d{4}-\\d\\d-\\d\\d"));
        String daysAgo = new SimpleDateFormat("MM-dd HH:mm").format(new Date(now - 3 * 86400000));
        assertTrue(TimeUtil.getChatTime(now - 3 * 86400000).matches(daysAgo + "|\\d{4}-\\d\\d-\\d\\d"));
    }
}
