/*
 * Shows the splash image and then routes the user. Unless the stored guide value is "false", the
 * guide screen opens after five seconds. Otherwise, after two seconds, a saved LOGIN_TYPE of 1
 * sends an automatic login with the stored user name and password, and any other value opens the
 * main screen. The login reply comes to onOkResponse, which stores the session when one is
 * returned and opens the main screen either way. Each path ends by finishing this activity.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.LoginReq;
import com.mivalio.care.chanshiguan.model.response.FastLoginRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation sets the layout, and init runs once its views are injected.
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    @ViewById(R.id.imageView_splash)
    ImageView imageView_splash;
    /**
     * 保存在手机里面的文件名
     */
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

    private static final int SWITCH_GUIDACTIVITY = 1001;


    /**
     * Handles only SWITCH_GUIDACTIVITY, which init posts; it opens the guide screen and finishes
     * the splash.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SWITCH_GUIDACTIVITY:
                    Intent mIntent = new Intent();
                    mIntent.setClass(SplashActivity.this, GuideActivity.class);
                    startActivity(mIntent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @AfterViews
    void init() {
        String uri = "drawable://" + R.drawable.splash;
        ImageLoader.getInstance().displayImage(uri, imageView_splash);
        if (isFirstEnter(this, this.getClass().getName()))
            mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY, 5000);
        else
            initPrefs();
    }

    private boolean isFirstEnter(Context context, String className) {
        // A null context or an empty class name counts as not first; className is not otherwise
        // used, since one shared key is read. Any other stored value than "false", with case
        // ignored, counts as first, including the empty default when nothing is stored.
        if (context == null || className == null || "".equalsIgnoreCase(className)) return false;
        String mResultStr = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "");
        if (mResultStr.equalsIgnoreCase("false"))
            return false;
        else
            return true;
    }

    private void initPrefs() {
        Handler handler = new Handler();
        // A plain Handler created here posts to the thread running init, so SplashHandler runs
        // there after two seconds.
        handler.postDelayed(new SplashHandler(), 2000);
    }

    public void Login(String username, String pwd) {
        LoginReq request = new LoginReq();
        LoginReq.DataEntity dataEntity = new LoginReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setPassword(pwd);

        dataEntity.setUserName(username);
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("login");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));

        request.setData(dataEntity);
        request.setHeader(headerEntity);


        // The reply is parsed as FastLoginRes and arrives at onOkResponse under "api/login".
        OkHttpUtils.getInstance().post("api/login", request, FastLoginRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/login":
                // Only result code "10010" with a session user saves the session; every reply
                // opens the main screen, without a session where there is none.
                if ("10010".equals(responseObject.getResultCode())) {
                    FastLoginRes lastLoginRes = JsonUtil.<FastLoginRes>getObj(responseObject.getData(), FastLoginRes.class);
                    FastLoginRes.SessionUserEntity sessionUser = lastLoginRes == null ? null : lastLoginRes.getSessionUser();
                    if (sessionUser != null) {
                        SPUtils.saveObject(SplashActivity.this, sessionUser);
                        //保存登陆类型
                        SPUtils.setParam(this, "LOGIN_TYPE", 1);
                    }
                    MainActivity_.intent(this).start();
                    finish();
                } else {
                    MainActivity_.intent(this).start();
                    this.finish();
                }
                break;
        }
    }

    class SplashHandler implements Runnable {

        public void run() {
            // LOGIN_TYPE 1 is the value onOkResponse stores after a login that returned a session
            // user; with it the saved credentials are sent again. Any other value, including the
            // default 0, goes straight to the main screen.
            int login_type = (int) SPUtils.getParam(SplashActivity.this, "LOGIN_TYPE", 0);
            if (login_type == 1) {
                String username = SPUtils.getParam(SplashActivity.this, "userName", "").toString();
                String pwd = SPUtils.getParam(SplashActivity.this, "login_pwd", "").toString();
                Login(username, pwd);
            } else {
                MainActivity_.intent(SplashActivity.this).start();
                SplashActivity.this.finish();
            }
        }
    }
}
