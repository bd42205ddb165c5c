/*
 * Checks that L writes one log record per call at each Android level, through Robolectric's
 * ShadowLog. The message must end with "(): " plus the formatted text, and the tag must start with
 * the bracketed id of the calling thread. A passed throwable must reach the record unchanged.
 */
package com.mivalio.care.chanshiguan.widget;

import android.util.Log;

import com.mivalio.care.chanshiguan.AppTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LTest extends AppTestSupport {

    // L logs at each level with the formatted text and the throwable; text without arguments as it is.
    @Test
    public void logsFormattedTextAtEachLevel() {
        // Drops records left by earlier code, so the five calls below are the only ones counted.
        ShadowLog.clear();
        Exception failure = new IllegalStateException("x");
        L.v("第%d页", 2);
        L.d("用户%s", "小鱼");
        L.i(failure, "上传%s", "失败");
        // Carries no arguments, so a lone "%" must be logged as it stands rather than go through
        // formatting.
        L.w("100%");
        // Passing only a throwable must give an empty text after the "(): " prefix.
        L.e(failure);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        int[] types = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        String[] texts = {"第2页", "用户小鱼", "上传失败", "100%", ""};
        assertEquals(5, logs.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(types[i], logs.get(i).type);
            assertTrue(logs.get(i).msg, logs.get(i).msg.endsWith("(): " + texts[i]));
            assertTrue(logs.get(i).tag, logs.get(i).tag.startsWith("[" + Thread.currentThread().getId() + "]"));
        }
        assertSame(failure, logs.get(2).throwable);
        assertSame(failure, logs.get(4).throwable);
    }
}
