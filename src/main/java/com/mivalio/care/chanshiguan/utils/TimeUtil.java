package com.mivalio.care.chanshiguan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the screens show and send them (local time zone).
 */
public class TimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * millis as "yyyy-MM-dd HH:mm:ss", the form request headers carry.
     */
    public static String getTime2(long millis) {
        return new SimpleDateFormat(FULL, Locale.US).format(new Date(millis));
    }

    /**
     * date as "yyyy-MM-dd".
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * A short form of a past moment: "刚刚" within a minute, "HH:mm" today, "昨天 HH:mm"
     * yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String getChatTime(long millis) {
        long now = System.currentTimeMillis();
        if (now >= millis && now - millis < 60 * 1000) {
            return "刚刚";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        boolean sameYear = today.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        String pattern;
        if (sameYear && days == 0) {
            pattern = "HH:mm";
        } else if (sameYear && days == 1) {
            pattern = "昨天 HH:mm";
        } else if (sameYear) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * Reads back a getTime2 text of a span (getTime2(remainTime)) and splits the span into
     * {days, hours, minutes, seconds}; all 0 when the text cannot be read or the span is not
     * positive.
     */
    public static long[] getReduceTime(String spanText) {
        long millis;
        try {
            millis = new SimpleDateFormat(FULL, Locale.US).parse(spanText).getTime();
        } catch (ParseException e) {
            millis = 0;
        }
        long seconds = Math.max(millis, 0) / 1000;
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }
}
