package com.mivalio.care.chanshiguan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.views.other.activity.GuideActivity;
import com.mivalio.care.chanshiguan.views.other.activity.MainActivity_;
import com.mivalio.care.chanshiguan.views.other.activity.SplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, with Robolectric as its host and the stub backend on
 * 127.0.0.1: the splash of a first launch, the guide, then the main screen and its four tabs. What
 * each screen shows goes to target/screens (its texts, and a PNG of it). Run by the README's start
 * command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestSupport.RealSleepClock.class)
public class AppStart {

    private final File out = new File("target/screens");
    private int shown;

    @Test
    public void start() throws IOException {
        StubServer.start(Integer.getInteger("stub.port", 8765));
        out.mkdirs();

        Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        record(splash, "splash");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();

        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewPager_guide);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        record(guide, "guide");
        guide.findViewById(R.id.textView_start).performClick();
        next = shadowOf(guide).getNextStartedActivity();

        Activity main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        int[] tabs = {R.id.layout_main_0, R.id.layout_main_2, R.id.layout_main_3, R.id.layout_main_4};
        String[] names = {"main-records", "main-crowdfunds", "main-cart", "main-me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            record(main, names[i]);
        }
        System.out.println("What each screen shows: " + out.getAbsolutePath());
    }

    /**
     * Gives the backend's answers time to arrive and be shown. The screen is drawn each time, as a
     * device draws its frames, so that page changes run to their end.
     */
    private static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(frame);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void record(Activity activity, String name) throws IOException {
        settle(activity);
        View root = activity.getWindow().getDecorView();
        String file = ++shown + "-" + name;
        StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        collect(root, texts);
        Files.write(new File(out, file + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream(new File(out, file + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** The texts (and empty fields' hints) of the views that are shown. */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() == 0 && textView instanceof EditText ? textView.getHint() : textView.getText();
            if (text != null && text.length() > 0) {
                texts.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
