/*
 * Covers the settings screen: the version label, the image-loader disk cache's size and clearing,
 * the about and terms pages, the share popup and logging out. A second test checks what opening a
 * screen does with a cleared token and with an old one. The shared logOut helper checks the toast,
 * that the login screen starts as a new cleared task, and that settings finishes. Both tests
 * depend on sign-in state kept through SPUtils and on the chat client's current account.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.view.View;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.views.chat.core.Chat;
import com.mivalio.care.chanshiguan.views.other.activity.LoginActivity_;
import com.mivalio.care.chanshiguan.views.other.activity.LoginForPicActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestSupport {

    // Settings: version, cache size and clear, about, terms, the share sheet, log out.
    @Test
    public void settingsEntriesAndLogOut() throws Exception {
        signIn();
        // The disk cache is emptied first, so the size shown comes only from the file written
        // here.
        ImageLoader.getInstance().clearDiskCache();
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "big");
        // The cache directory is created in case clearing left it missing, so the file can be
        // opened.
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // 3 << 20 is 3 × 1,048,576 = 3,145,728 bytes, which the screen must show as 3.00M.
            file.setLength(3 << 20);
        }
        SettingActivity screen = start(SettingActivity.class);
        assertEquals("V1.0", text(screen, R.id.version));
        assertEquals("3.00M", text(screen, R.id.cache_size));
        screen.findViewById(R.id.clear_cache).performClick();
        awaitToast("清除完毕");
        // After clearing, the size label is empty rather than zero, and the file itself is
        // deleted.
        assertEquals("", text(screen, R.id.cache_size));
        assertFalse(cached.exists());

        screen.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = start(AboutUsActivity.class, nextStarted(screen, AboutUsActivity.class));
        assertEquals(context().getString(R.string.about_us_content), text(about, R.id.textView_content));
        // The statement entry is clicked on settings, not on the about page, because both pages
        // are started from settings' own intents.
        screen.findViewById(R.id.statement).performClick();
        StatementActivity terms = start(StatementActivity.class, nextStarted(screen, StatementActivity.class));
        assertEquals("用户协议", text(terms, R.id.textView_title));
        assertEquals(context().getString(R.string.statement_terms), text(terms, R.id.textView_content));

        screen.findViewById(R.id.share_tv).performClick();
        // The share sheet is the application's most recent PopupWindow, which Robolectric's shadow
        // exposes.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.share_weixin).performClick();
        // The started intent carries the SEND intent under EXTRA_INTENT, so the action and text
        // are checked on that inner intent.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("推荐你一个童装定制神器\n我给我家宝贝定制了一款衣服，你也来试试吧\nhttp://www.app-share.example/index.html",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The chat client's account follows sign-in: after logout and a sign-in with another
        // phone, it reports the new one.
        assertEquals("13800000001", Chat.getInstance(context()).getAccount());
        logOut(screen);
        // A default of x is passed, so reading back an empty string shows logout stored an empty
        // token.
        assertEquals("", SPUtils.getParam(context(), "token", "x"));
        signIn("13800000002", "654321");
        assertEquals("13800000002", Chat.getInstance(context()).getAccount());
    }

    // Tokens: once logged out, the cleared token asks to sign in and the old one takes the token-invalid path.
    @Test
    public void loggedOutSessionIsRefused() {
        signIn();
        // The token is kept before logout so it can be written back to replay the ended session.
        String token = SPUtils.getParam(context(), "token", "") + "";
        logOut(start(SettingActivity.class));
        // With the token cleared, opening CoinActivity only brings the sign-in prompt.
        start(CoinActivity.class);
        awaitToast("请先登录");
        // Restoring the logged-out token gets the session-expired toast and a picture login
        // started with resultcode tokendismiss.
        SPUtils.setParam(context(), "token", token);
        CoinActivity stale = start(CoinActivity.class);
        awaitToast("登录已失效,请重新登录");
        assertEquals("tokendismiss", nextStarted(stale, LoginForPicActivity_.class).getStringExtra("resultcode"));
    }

    private static void logOut(SettingActivity screen) {
        screen.findViewById(R.id.login_out).performClick();
        awaitToast("退出成功");
        Intent login = nextStarted(screen, LoginActivity_.class);
        // The login intent must carry exactly NEW_TASK and CLEAR_TASK, so back cannot return to
        // the signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals(true, screen.isFinishing());
    }
}
