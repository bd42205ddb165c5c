/*
 * Login screen that uses a username and password. Tapping login posts both fields to api/login. If
 * the reply has result code 10010 and a session user, the user is saved, LOGIN_TYPE is set to 1,
 * the password is stored under login_pwd, and the app moves to the main screen and closes this
 * one. Any other result code shows the server's message.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.LoginReq;
import com.mivalio.care.chanshiguan.model.response.FastLoginRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login1)
public class LoginActivity1 extends BaseActivity {
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.editText_pwd)
    EditText editText_pwd;
    @ViewById(R.id.editText_username)
    EditText editText_username;

    private String username;
    private String userpwd;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("登录");
    }

    /**
     * Only layout_login has a case in the switch; a click on textView_get_code passes through with
     * no effect.
     */
    @Click({R.id.layout_login, R.id.textView_get_code})
    void click(View view) {
        switch (view.getId()) {
            case R.id.layout_login:
                username = editText_username.getText().toString().trim();
                userpwd = editText_pwd.getText().toString().trim();
                // The only checks are that both fields are non-empty after trimming; the format is
                // left to the server.
                if (!TextUtils.isEmpty(userpwd) && !TextUtils.isEmpty(username)) {
                    UserLogin();

                } else {
                    ToastUtils.ToastMakeText(LoginActivity1.this, "请输入用户名以及密码");
                }
                break;
        }
    }

    public void UserLogin() {
        username = editText_username.getText().toString().trim();
        userpwd = editText_pwd.getText().toString().trim();
        LoginReq userreq = new LoginReq();
        LoginReq.DataEntity dataEntity = new LoginReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setPassword(userpwd);
        dataEntity.setUserName(username);
        // The header carries its client value exactly as written here, with a fresh UUID message
        // id and msgType login.
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("login");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        userreq.setData(dataEntity);
        userreq.setHeader(headerEntity);
        // The reply is parsed as FastLoginRes, the same type the phone login uses, so both paths
        // read the session user the same way.
        OkHttpUtils.getInstance().post("api/login", userreq, FastLoginRes.class, this);

    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/login":
                // A matching code with no session user leaves the screen open and shows no toast,
                // because the toast is only in the else branch.
                if ("10010".equals(responseObject.getResultCode())) {
                    FastLoginRes lastLoginRes = JsonUtil.getObj(responseObject.getData(), FastLoginRes.class);
                    FastLoginRes.SessionUserEntity sessionUser = lastLoginRes.getSessionUser();
                    if (sessionUser != null) {
                        //保存到本地
                        SPUtils.saveObject(this, sessionUser);
                        SPUtils.setParam(this, "LOGIN_TYPE", 1);
                        // The same keys as the phone login are written, so later code reads
                        // LOGIN_TYPE and login_pwd the same way whichever screen was used.
                        SPUtils.setParam(this, "login_pwd", userpwd);
                        MainActivity_.intent(LoginActivity1.this).start();
                        finish();
                    }

                } else {
                    ToastUtils.ToastMakeText(LoginActivity1.this, responseObject.getResultMsg());
                }

                break;
        }
    }
}
