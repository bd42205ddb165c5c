package com.mivalio.care.chanshiguan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.LoginReq;
import com.mivalio.care.chanshiguan.model.response.FastLoginRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
