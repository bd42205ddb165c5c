package com.mivalio.care.chanshiguan;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.LoginReq;
import com.mivalio.care.chanshiguan.model.response.FastLoginRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.finalteam.galleryfinal.PhotoPickActivity;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the stub backend on the port the app's base_url names (started in
 * process, back to its seed before each test), signing in as the app does, and waiting for the
 * backend's answers, which arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.RealSleepClock.class)
public abstract class AppTestSupport {

    /**
     * SystemClock.sleep as a device does it: the calling thread waits. (Robolectric's clock only
     * moves on, so MainActivity's background loop, which sleeps 300000000 ms per pass, would spin
     * and race the clock forward.)
     */
    @Implements(SystemClock.class)
    public static class RealSleepClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(8765);
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the backend answers from its own thread). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with this text has been shown. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Posts one request through the app's own client and waits for the answer. */
    protected static BaseResponse post(String path, BaseRequest request) {
        AtomicReference<BaseResponse> answer = new AtomicReference<>();
        OkHttpUtils.getInstance().post(path, request, BaseResponse.class, answer::set);
        await(() -> answer.get() != null);
        return answer.get();
    }

    /** Signs in with user name and password and stores the session as the login screens do. */
    protected static void signIn(String userName, String password) {
        LoginReq request = new LoginReq();
        LoginReq.DataEntity data = new LoginReq.DataEntity();
        data.setUserName(userName);
        data.setPassword(password);
        request.setData(data);
        request.setHeader(new BaseRequest.HeaderEntity());
        BaseResponse response = post("api/login", request);
        SPUtils.saveObject(context(), JsonUtil.getObj(response.getData(), FastLoginRes.class).getSessionUser());
    }

    protected static void signIn() {
        signIn("13800000001", "123456");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    /** The next screen the activity started, checked to be of that class. */
    protected static Intent nextStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got " + next);
        }
        return next;
    }

    /** The rows a list holds, its header and footer rows left out. */
    protected static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The screen's pull-to-refresh list, once it holds this many rows. */
    protected static ListView pullList(Activity screen, int rows) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullTo_RefreshView)).getRefreshableView();
        await(() -> rows(list) == rows);
        return list;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A request header with the stored session's token. */
    protected static BaseRequest.HeaderEntity header() {
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        header.setToken(SPUtils.getParam(context(), "token", "") + "");
        return header;
    }

    /** A picture file (a copy of one of the app's images) with this name. */
    protected static File photo(String name) throws IOException {
        File file = new File(context().getCacheDir(), name);
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/people1.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Answers the photo picker the screen opened (GalleryFinal's activity) with these files. */
    protected static void pickPhotos(File... files) {
        Intent result = new Intent();
        if (files.length == 1) {
            result.setData(Uri.fromFile(files[0]));
        } else {
            result.setClipData(new ClipData("", new String[]{"image/*"}, new ClipData.Item(Uri.fromFile(files[0]))));
            for (int i = 1; i < files.length; i++) {
                result.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, intent).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        shadowOf(picker).clearNextStartedActivities();
    }

    /** Taps "确定" in the dialog shown last. */
    protected static void confirm() {
        for (View v : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if ("确定".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    /** The views of this type in the tree below v. */
    protected static List<View> find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }
}
