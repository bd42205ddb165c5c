/*
 * Login screen that uses a phone number and an SMS code. Tapping get-code checks the number, posts
 * a fastCheckCode request and shows loading. When the reply comes in, loading is hidden; if the
 * result code matches, a 60-second countdown starts and keeps the get-code button disabled.
 * Tapping login posts the phone number and code. If the reply carries the expected code and a
 * session user, the user is saved, the code is stored under login_pwd with LOGIN_TYPE 1, and the
 * app moves to the main screen. Both replies arrive in onOkResponse and are dispatched on the
 * request path string.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.FastLoginCodeReq;
import com.mivalio.care.chanshiguan.model.request.FastLoginReq;
import com.mivalio.care.chanshiguan.model.response.FastLoginRes;
import com.mivalio.care.chanshiguan.model.response.LastLoginCodeRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.utils.Verification;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewById(R.id.imageView_back)
    ImageView imageView_back;
    @ViewById(R.id.textView_title)
    TextView textView_title;

    @ViewById(R.id.textView_get_code)
    TextView textView_get_code;
    @ViewById(R.id.editText_code)
    EditText editText_code;
    @ViewById(R.id.editText__phone)
    EditText editText__phone;

    /**
     * Hold the last trimmed input; FastLogin reads them again, and onOkResponse stores code after
     * a successful login.
     */
    private String phone;
    private String code;


    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("登录");
    }

    @Click({R.id.layout_login, R.id.textView_get_code, R.id.imageView_back})
    void click(View view) {
        switch (view.getId()) {
            case R.id.layout_login:
                phone = editText__phone.getText().toString().trim();
                code = editText_code.getText().toString().trim();
                // Login needs only that both fields are non-empty; the phone format is checked
                // only on the get-code path.
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                    FastLogin();

                } else {
                    ToastUtils.ToastMakeText(this, "请输入手机号以及验证码");
                }
                break;
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_get_code:
                phone = editText__phone.getText().toString().trim();
                if (phone != null && !"".equals(phone)) {
                    // A number that fails Verification.isMobile gets a toast and no request, so
                    // loading is not shown.
                    if (Verification.isMobile(phone)) {
                        queryCode(phone);
                        // Loading is hidden when the api/fastCheckCode reply reaches onOkResponse.
                        showLoading();
                    } else {
                        Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //获取验证码
    public void queryCode(String phone) {
        FastLoginCodeReq userreq = new FastLoginCodeReq();
        FastLoginCodeReq.DataEntity dataEntity = new FastLoginCodeReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setPhone(phone);
        // Each request has a header with client "android", a fresh random UUID as the message id,
        // a msgType named after the endpoint, and a timestamp from TimeUtil.getTime2.
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("fastCheckCode");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        userreq.setData(dataEntity);
        userreq.setHeader(headerEntity);
        // onOkResponse matches replies on this exact path string, so the two strings must stay
        // identical.
        OkHttpUtils.getInstance().post("api/fastCheckCode", userreq, LastLoginCodeRes.class, this);
    }

    //登录
    public void FastLogin() {
        // Reading the fields again makes the call independent of values set earlier in click.
        phone = editText__phone.getText().toString().trim();
        code = editText_code.getText().toString().trim();
        FastLoginReq userreq = new FastLoginReq();
        FastLoginReq.DataEntity dataEntity = new FastLoginReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setPhone(phone);
        dataEntity.setCheckCode(code);
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("fastLogin");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        userreq.setData(dataEntity);
        userreq.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/fastLogin", userreq, FastLoginRes.class, this);

    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies for any path not listed here are ignored.
        switch (responseObject.getUrl()) {
            case "api/fastCheckCode":
                dismissLoading();
                if ("20050".equals(responseObject.getResultCode())) {
                    LastLoginCodeRes res = JsonUtil.getObj(responseObject.getData(), LastLoginCodeRes.class);
                    // 60000 ms in total with a tick every 1000 ms, so the button counts down about
                    // sixty times before onFinish enables it again.
                    timeCount = new TimeCount(60000, 1000);// 分别是总的毫秒数和 每次减少的毫秒数
                    timeCount.start();
                }
                // The server's message is shown whether or not the result code matched.
                ToastUtils.ToastMakeText(LoginActivity.this, responseObject.getResultMsg());
                break;
            case "api/fastLogin":
                if ("00030".equals(responseObject.getResultCode())) {
                    FastLoginRes lastLoginRes = JsonUtil.getObj(responseObject.getData(), FastLoginRes.class);
                    FastLoginRes.SessionUserEntity sessionUser = lastLoginRes.getSessionUser();
                    // Navigation happens only when a session user came back; otherwise the only
                    // feedback is the toast below.
                    if (sessionUser != null) {
                        //保存到本地
                        SPUtils.saveObject(this, sessionUser);
                        // The SMS code is stored under the same login_pwd key that the password
                        // login uses for the password.
                        SPUtils.setParam(this, "login_pwd", code);
                        SPUtils.setParam(this, "LOGIN_TYPE", 1);
                        MainActivity_.intent(LoginActivity.this).start();
                        finish();
                    }
                }
                ToastUtils.ToastMakeText(LoginActivity.this, responseObject.getResultMsg());
                break;
        }
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the countdown ends, the button becomes clickable again and gets its title_bar
            // color back.
            textView_get_code.setText("点击再次获取");
            textView_get_code.setClickable(true);
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.title_bar));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates; for example, 59999 ms left shows 59 and 999 ms left
            // shows 0.
            textView_get_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.login_btn));
            textView_get_code.setClickable(false);
        }
    }
}
