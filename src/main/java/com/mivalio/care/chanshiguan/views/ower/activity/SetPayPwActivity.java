/*
 * Lets the user set a six-character payment password confirmed with a check code. The get-code
 * button posts a code request for the phone number stored under "userName". On result "20050" it
 * starts a 60-second TimeCount that disables the button and shows the remaining seconds. The
 * submit button validates the two password fields locally, then posts the phone, the typed code,
 * the new password and the stored token. On result "20180" it records "hasPayPwd" as "true" and
 * closes. Submitting does not require the get-code button to have been pressed first.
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

public class SetPayPwActivity extends BaseActivity {

    /**
     * Shared with TimeCount, which changes its text, colour and clickability while the countdown
     * runs.
     */
    private TextView textView_get_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pw);

        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPayPwActivity.this.finish();
            }
        });

        ((TextView) findViewById(R.id.textView_title)).setText("支付密码设置");

        textView_get_code = (TextView) findViewById(R.id.textView_get_code);
        final TextView editText__phone = (TextView) findViewById(R.id.editText__phone);
        final EditText editText_code = (EditText) findViewById(R.id.editText_code);
        final EditText editText_new_pw = (EditText) findViewById(R.id.editText_new_pw);
        final EditText editText_confirm_pw = (EditText) findViewById(R.id.editText_confirm_pw);

        textView_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取支付密码验证码
                SetPw4CheckCodeReq request = new SetPw4CheckCodeReq();

                SetPw4CheckCodeReq.DataEntity data = new SetPw4CheckCodeReq.DataEntity();

                BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();

                // The stored user name is sent as the phone number; appending "" turns the stored
                // value into a String.
                data.setPhone(SPUtils.getParam(SetPayPwActivity.this, "userName", "")+"");

                data.setType("PP");

                header.setClientRes("andriod");
                header.setMsgId(UUID.randomUUID().toString());
                header.setMsgType("fastCheckCode");
                header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));

                request.setData(data);
                request.setHeader(header);

                OkHttpUtils.getInstance().post("api/checkMiscCode", request, LastLoginCodeRes.class, new OkHttpUtils.OnOkHttpListener() {
                    @Override
                    public void onOkResponse(BaseResponse responseObject) {

                        if ("20050".equals(responseObject.getResultCode())){
                            ToastUtils.ToastMakeText(SetPayPwActivity.this, "验证码已发送");
                            // The countdown starts only after the server confirms the send, so a
                            // failed request leaves the button clickable. A total of 60000 ms with
                            // a 1000 ms interval gives a tick about once per second for a minute.
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                        }else {
                            // Any other result code shows the server's own message.
                            ToastUtils.ToastMakeText(SetPayPwActivity.this, responseObject.getResultMsg());
                        }

                    }
                });


            }
        });
        // Displays the same stored user name that both requests send as the phone.
        editText__phone.setText("" + SPUtils.getParam(this, "userName", ""));

        findViewById(R.id.layout_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty new password, empty
                // confirmation, either field not exactly 6 characters, then mismatch. For example,
                // "12345" against "123456" fails the length check before the mismatch check is
                // reached. Only the character count is tested here.
                if (editText_new_pw.getText().toString().length()==0){
                    ToastUtils.ToastMakeText(SetPayPwActivity.this, "新密码不可为空");
                }else if(editText_confirm_pw.getText().toString().length()==0){
                    ToastUtils.ToastMakeText(SetPayPwActivity.this, "确认密码不可为空");
                }else if(editText_new_pw.getText().toString().length()!=6||editText_confirm_pw.getText().toString().length()!=6){
                    ToastUtils.ToastMakeText(SetPayPwActivity.this, "密码长度只能为6位纯数字!");
                }else if(!editText_new_pw.getText().toString().equals(editText_confirm_pw.getText().toString())) {
                    ToastUtils.ToastMakeText(SetPayPwActivity.this, "两次密码不一致!");
                }else {

                    SetPwReq request = new SetPwReq();

                    SetPwReq.DataEntity data = new SetPwReq.DataEntity();

                    BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();

                    data.setPhone("" + SPUtils.getParam(SetPayPwActivity.this, "userName", ""));

                    // The check code is sent as typed, even when empty; it is not validated
                    // locally.
                    data.setCheckCode(editText_code.getText().toString());

                    data.setPayPwd(editText_new_pw.getText().toString());
                    header.setClientRes("andriod");
                    header.setMsgId(UUID.randomUUID().toString());
                    header.setMsgType("list");
                    header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                    // Unlike the code request, this request carries the saved login token in its
                    // header.
                    header.setToken(""+ SPUtils.getParam(SetPayPwActivity.this, "token", ""));
                    request.setData(data);
                    request.setHeader(header);

                    OkHttpUtils.getInstance().post("api/password/setPayPwd", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
                        @Override
                        public void onOkResponse(BaseResponse responseObject) {

                            if ("20180".equals(responseObject.getResultCode())){

                                // The flag is stored as the string "true", so code that reads
                                // "hasPayPwd" has to compare against that string.
                                SPUtils.setParam(SetPayPwActivity.this,"hasPayPwd","true");

                                ToastUtils.ToastMakeText(SetPayPwActivity.this, "设置成功");
                                SetPayPwActivity.this.finish();
                            }else {
                                ToastUtils.ToastMakeText(SetPayPwActivity.this, responseObject.getResultMsg());
                            }

                        }
                    });
                }

            }
        });

    }

    /**
     * Countdown that locks the get-code button while it runs and unlocks it and restores its
     * colour when it finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            textView_get_code.setText("点击再次获取");
            textView_get_code.setClickable(true);
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.title_bar));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division floors the remaining time; for example, 59500 ms left shows 59
            // seconds.
            textView_get_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.login_btn));
            // Clickability is reset on every tick, so the button stays disabled until onFinish.
            textView_get_code.setClickable(false);
        }
    }
}
