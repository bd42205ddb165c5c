/*
 * Lets a signed-in user reset the pay password in two steps, using the phone number stored under
 * "userName" in SPUtils. Tapping the get-code view posts a check-code request to
 * api/checkMiscCode. When the server answers 20050, it starts a 60-second TimeCount that keeps
 * that view unclickable. The next button only reveals the password section once some code is
 * typed. The submit button sends that code, the new six-character password and the stored token to
 * api/password/setPayPwd, and closes the screen on result 20180.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.SetPw4CheckCodeReq;
import com.mivalio.care.chanshiguan.model.request.SetPwReq;
import com.mivalio.care.chanshiguan.model.response.LastLoginCodeRes;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.util.UUID;

public class BackPwActivity extends BaseActivity {
    /**
     * Kept as a field because TimeCount's callbacks rewrite its text, colour and clickability long
     * after onCreate has returned.
     */
    private TextView textView_get_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_pw);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText("修改密码");

        // Password section that the next button reveals; until then its visibility is whatever the
        // layout gives it.
        final View layout_set_pw = findViewById(R.id.layout_set_pw);
        textView_get_code=(TextView)findViewById(R.id.textView_get_code);
        // Shows the stored user name; both requests below read the phone from SPUtils again rather
        // than from this view, so its text is never sent.
        final TextView editText__phone=(TextView)findViewById(R.id.editText__phone);
        final EditText editText_code=(EditText)findViewById(R.id.editText_code);
        final EditText editText_new_pw=(EditText)findViewById(R.id.editText_new_pw);
        final EditText editText_confirm_pw=(EditText)findViewById(R.id.editText_confirm_pw);

        textView_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPw4CheckCodeReq setPw4CheckCodeReq=new SetPw4CheckCodeReq();
                SetPw4CheckCodeReq.DataEntity dataEntity=new SetPw4CheckCodeReq.DataEntity();
                BaseRequest.HeaderEntity headerEntity=new BaseRequest.HeaderEntity();
                // Prefixing "" turns whatever object SPUtils returns into the String that setPhone
                // takes.
                dataEntity.setPhone(""+SPUtils.getParam(BackPwActivity.this,"userName",""));
                dataEntity.setType("PP");
                headerEntity.setClientRes("andriod");
                // Every request gets a fresh random UUID as its message id, and its timestamp is
                // taken at the moment the request is built.
                headerEntity.setMsgId(UUID.randomUUID().toString());
                headerEntity.setMsgType("fastCheckCode");
                headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                setPw4CheckCodeReq.setData(dataEntity);
                setPw4CheckCodeReq.setHeader(headerEntity);
                OkHttpUtils.getInstance().post("api/checkMiscCode",setPw4CheckCodeReq,LastLoginCodeRes.class,new OkHttpUtils.OnOkHttpListener() {
                    @Override
                    public void onOkResponse(BaseResponse responseObject) {
                        // Putting the constant first keeps a null result code from throwing. Any
                        // code other than 20050 shows the server's own message and leaves the view
                        // clickable with no countdown.
                        if("20050".equals(responseObject.getResultCode())){
                            ToastUtils.ToastMakeText(BackPwActivity.this,"验证码已发送");
                            // 60000 ms in total with 1000 ms ticks updates the label about once a
                            // second; the view is locked only because TimeCount.onTick disables
                            // it.
                            timeCount=new TimeCount(60000,1000);
                            timeCount.start();
                            return;
                        }
                        ToastUtils.ToastMakeText(BackPwActivity.this,responseObject.getResultMsg());
                    }
                });
            }
        });
        editText__phone.setText(""+SPUtils.getParam(this,"userName",""));
        findViewById(R.id.layout_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. The code itself travels with the submit request,
                // so a wrong code shows up as the server's message after submit.
                if(editText_code.getText().toString().length()==0){
                    ToastUtils.ToastMakeText(BackPwActivity.this,"验证码不可为空");
                    return;
                }
                // Once shown, the section stays visible; clearing the code later does not hide it,
                // and submit sends whatever the code field holds at that moment.
                layout_set_pw.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.layout_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editText_new_pw.getText().toString().length()==0){
                    ToastUtils.ToastMakeText(BackPwActivity.this,"新密码不可为空");
                    return;
                }
                if(editText_confirm_pw.getText().toString().length()==0){
                    ToastUtils.ToastMakeText(BackPwActivity.this,"确认密码不可为空");
                    return;
                }
                // Checks character count only, so "abc123" passes this test just as "123456" does.
                if(editText_new_pw.getText().toString().length()!=6||editText_confirm_pw.getText().toString().length()!=6){
                    ToastUtils.ToastMakeText(BackPwActivity.this,"密码只能为6位纯数字!");
                    return;
                }
                // Runs after the length checks, so the mismatch message only appears for two
                // entries that are both six characters long.
                if(editText_new_pw.getText().toString().equals(editText_confirm_pw.getText().toString())){
                    //设置新密码
                    SetPwReq setPwReq=new SetPwReq();
                    SetPwReq.DataEntity dataEntity=new SetPwReq.DataEntity();
                    BaseRequest.HeaderEntity headerEntity=new BaseRequest.HeaderEntity();
                    dataEntity.setPhone(""+SPUtils.getParam(BackPwActivity.this,"userName",""));
                    dataEntity.setCheckCode(editText_code.getText().toString());
                    dataEntity.setPayPwd(editText_new_pw.getText().toString());
                    headerEntity.setClientRes("andriod");
                    headerEntity.setMsgId(UUID.randomUUID().toString());
                    headerEntity.setMsgType("list");
                    headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                    // The stored token goes with this request only; the check-code request above
                    // is sent without one.
                    headerEntity.setToken(""+SPUtils.getParam(BackPwActivity.this,"token",""));
                    setPwReq.setData(dataEntity);
                    setPwReq.setHeader(headerEntity);

                    OkHttpUtils.getInstance().post("api/password/setPayPwd",setPwReq,BaseResponse.class,new OkHttpUtils.OnOkHttpListener() {
                        @Override
                        public void onOkResponse(BaseResponse responseObject) {
                            // 20180 finishes the activity and discards the entries; any other code
                            // keeps the form so the user can correct it and submit again.
                            if("20180".equals(responseObject.getResultCode())){
                                ToastUtils.ToastMakeText(BackPwActivity.this,"设置成功");
                                finish();
                                return;
                            }
                            ToastUtils.ToastMakeText(BackPwActivity.this,responseObject.getResultMsg());
                        }
                    });
                }else{
                    ToastUtils.ToastMakeText(BackPwActivity.this,"两次密码不一致!");
                }
            }
        });


    }

    /**
     * Countdown that locks the get-code view between requests; it writes to textView_get_code, so
     * it must only run after onCreate has assigned that field.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms left shows as 59.
            textView_get_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.login_btn));
            textView_get_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the view and restores the title_bar colour so another code can be
            // requested.
            textView_get_code.setText("点击再次获取");
            textView_get_code.setClickable(true);
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.title_bar));
        }
    }
}
