/*
 * Signs a user in with a phone number and a one-time code. Tapping get-code checks the number and
 * posts a code request. Tapping login posts the phone and the code. Both replies come back through
 * onOkResponse, which picks the branch by request URL. A successful code reply starts a 60-second
 * TimeCount that locks the get-code button. A successful login reply saves the session user and
 * login type with SPUtils, then finishes with RESULT_OK and hands back the resultcode extra the
 * caller supplied.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.content.Intent;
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
public class LoginForPicActivity extends BaseActivity {

    @ViewById(R.id.editText__phone)
    EditText editText__phone;
    @ViewById(R.id.editText_code)
    EditText editText_code;
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.imageView_back)
    ImageView imageView_back;
    @ViewById(R.id.textView_get_code)
    TextView textView_get_code;
    /**
     * These fields are shared by click, FastLogin and onOkResponse. resultcode is only handed back
     * to the caller unchanged.
     */
    @SuppressWarnings("unused")
    private String code, phone, resultcode;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // The caller's resultcode extra is kept so the result Intent of a successful login can
        // return it. It is null when the caller set none.
        resultcode = getIntent().getStringExtra("resultcode");
        textView_title.setText("登录");

    }

    @Click({R.id.imageView_back, R.id.textView_get_code, R.id.layout_login})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_get_code:
                // Because of trim(), input made only of spaces counts as empty and gets the
                // enter-phone toast instead of the format check.
                phone = editText__phone.getText().toString().trim();
                if (phone != null && !"".equals(phone)) {
                    if (Verification.isMobile(phone)) {
                        // The loading indicator shown here is dismissed only in the
                        // api/fastCheckCode branch of onOkResponse.
                        queryCode(phone);
                        showLoading();
                    } else {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_login:
                phone = editText__phone.getText().toString().trim();
                code = editText_code.getText().toString().trim();
                // Only emptiness is checked on this path. The phone format is not passed through
                // Verification.isMobile before login.
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                    FastLogin();
                } else {
                    ToastUtils.ToastMakeText(this, "请输入手机号以及验证码");
                }
                break;
        }
    }

    /**
     * Builds a fastCheckCode request whose header carries a fresh random UUID message id and the
     * current time. The reply is parsed as LastLoginCodeRes and delivered to onOkResponse under
     * the URL "api/fastCheckCode", which is the key that switch matches on.
     */
    public void queryCode(String phone) {
        FastLoginCodeReq request = new FastLoginCodeReq();
        FastLoginCodeReq.DataEntity data = new FastLoginCodeReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setPhone(phone);
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("fastCheckCode");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/fastCheckCode", request, LastLoginCodeRes.class, this);
    }

    /**
     * Reads both inputs again rather than using the values click just stored, so the request
     * carries exactly what is on screen when it is built.
     */
    public void FastLogin() {
        phone = editText__phone.getText().toString().trim();
        code = editText_code.getText().toString().trim();
        FastLoginReq request = new FastLoginReq();
        FastLoginReq.DataEntity data = new FastLoginReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        data.setPhone(phone);
        data.setCheckCode(code);
        header.setClientRes("android");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("fastLogin");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/fastLogin", request, FastLoginRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Each case must match the path string given to post character for character. A reply for
        // any other URL does nothing.
        switch (responseObject.getUrl()) {
            case "api/fastCheckCode":
                dismissLoading();
                // The countdown starts only for result code 20050. For any other code the button
                // stays clickable and only the server message is shown.
                if ("20050".equals(responseObject.getResultCode())) {
                    LastLoginCodeRes res = JsonUtil.getObj(responseObject.getData(), LastLoginCodeRes.class);
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                }
                ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                break;
            case "api/fastLogin":
                // Only result code 00030 with a non-null session user counts as signed in.
                // Otherwise the activity stays open and just shows the server message.
                if ("00030".equals(responseObject.getResultCode())) {
                    FastLoginRes lastLoginRes = JsonUtil.getObj(responseObject.getData(), FastLoginRes.class);
                    FastLoginRes.SessionUserEntity entity = lastLoginRes.getSessionUser();
                    if (entity != null) {
                        SPUtils.saveObject(this, entity);
                        // code holds the value read by the latest login tap, so login_pwd is saved
                        // as the one-time code sent with this request.
                        SPUtils.setParam(this, "login_pwd", code);
                        //标识 为快速登录
                        SPUtils.setParam(this, "LOGIN_TYPE", 1);
                        Intent i = new Intent();
                        i.putExtra("resultcode", resultcode);
                        // setResult must come before finish so the caller's onActivityResult
                        // receives RESULT_OK together with the resultcode.
                        setResult(RESULT_OK, i);
                        finish();
                    }
                }
                ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                break;
        }
    }

    /**
     * Inner class so its callbacks can change textView_get_code and read the enclosing activity's
     * resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔   
        }

        @Override
        public void onFinish() {//计时完毕时触发   
            // Re-enables the button and restores the title_bar color so a new code can be
            // requested.
            textView_get_code.setText("点击再次获取");
            textView_get_code.setClickable(true);
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.title_bar));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示   
            // Integer division drops the fraction, so 59999 ms left shows 59. With 1000 ms ticks
            // the label falls by one each second, and the button stays unclickable until onFinish.
            textView_get_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.login_btn));
            textView_get_code.setClickable(false);
        }
    }

}
