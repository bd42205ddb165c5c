/*
 * Checks that the manifest routes WeChat's refresh-app broadcast to exactly one receiver,
 * AppRegister. The test then sends that broadcast and runs the main looper so the receiver is
 * handled. It also expects WXEntryActivity to finish itself once started.
 */
package com.mivalio.care.chanshiguan.wxapi;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.mivalio.care.chanshiguan.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppRegisterTest extends AppTestSupport {

    // WeChat's refresh broadcast reaches AppRegister, which registers the app; WXEntryActivity opens and closes.
    @Test
    public void registersOnBroadcastAndEntryOpens() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Resolves receivers from the registered intent filters for this action, without sending
        // anything.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AppRegister);
        context().sendBroadcast(refresh);
        ShadowLooper.idleMainLooper();
        // WXEntryActivity must already be finishing right after start.
        assertTrue(start(WXEntryActivity.class).isFinishing());
    }
}
