/*
 * Binds or replaces the user's cash-out account. On creation it asks
 * api/cashout/findBindCashoutAccount for the current account and, on result 20010, shows its name
 * in the old-account field. The get-code view posts the same kind of check-code request as the
 * password reset screen, with type "BCA", and on 20050 restarts a 60-second TimeCount that keeps
 * the view unclickable. The bind button requires new account, name and code. It posts them with
 * the displayed old account, stored phone and token to api/cashout/bindCashoutAccount. Result
 * 20040 saves "bindedPaymentAccount" in SPUtils and closes the screen.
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
import com.mivalio.care.chanshiguan.model.request.BindAlipayReq;
import com.mivalio.care.chanshiguan.model.request.SetPw4CheckCodeReq;
import com.mivalio.care.chanshiguan.model.response.BindAlipayRes;
import com.mivalio.care.chanshiguan.model.response.LastLoginCodeRes;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.util.UUID;

public class BindAlipayActivity extends BaseActivity {
    /**
     * A TextView filled only by the lookup response. Its text is sent as the current account name,
     * so before that response arrives, or when none is bound, the bind request carries whatever
     * the layout shows.
     */
    private TextView editText_old_account;
    private EditText editText__new_account;
    private EditText editText_name;
    private EditText editText_code;
    /**
     * Kept as a field because TimeCount's callbacks update it after onCreate has returned.
     */
    private TextView textView_get_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText("绑定支付宝");
        editText_old_account = (TextView)findViewById(R.id.editText_old_account);
        editText__new_account = (EditText)findViewById(R.id.editText__new_account);
        editText_name = (EditText)findViewById(R.id.editText__name);
        editText_code = (EditText)findViewById(R.id.editText_code);
        textView_get_code=(TextView)findViewById(R.id.textView_get_code);
        textView_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPw4CheckCodeReq setPw4CheckCodeReq=new SetPw4CheckCodeReq();
                SetPw4CheckCodeReq.DataEntity dataEntity=new SetPw4CheckCodeReq.DataEntity();
                BaseRequest.HeaderEntity headerEntity=new BaseRequest.HeaderEntity();
                // The phone comes from the stored "userName" value, not from any field on this
                // screen.
                dataEntity.setPhone(""+SPUtils.getParam(BindAlipayActivity.this,"userName",""));
                // "BCA" sets this request apart from the reset screen, which sends "PP" to the
                // same endpoint.
                dataEntity.setType("BCA");
                headerEntity.setClientRes("andriod");
                headerEntity.setMsgId(UUID.randomUUID().toString());
                headerEntity.setMsgType("concentrate");
                headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                setPw4CheckCodeReq.setData(dataEntity);
                setPw4CheckCodeReq.setHeader(headerEntity);
                OkHttpUtils.getInstance().post("api/checkMiscCode",setPw4CheckCodeReq,LastLoginCodeRes.class,new OkHttpUtils.OnOkHttpListener() {
                    @Override
                    public void onOkResponse(BaseResponse responseObject) {
                        // Only 20050 starts the countdown; other results show the server's message
                        // and leave the view clickable.
                        if("20050".equals(responseObject.getResultCode())){
                            ToastUtils.ToastMakeText(BindAlipayActivity.this,"验证码已发送");
                            // A code asked for again before the first answer restarts the countdown.
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            timeCount=new TimeCount(60000,1000);
                            timeCount.start();
                            return;
                        }
                        ToastUtils.ToastMakeText(BindAlipayActivity.this,responseObject.getResultMsg());
                    }
                });
            }
        });
        findViewById(R.id.layout_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in field order and stop at the first empty field, so each tap shows
                // one message; input made only of spaces is not rejected.
                if(editText__new_account.getText().toString().equals("")){
                    ToastUtils.ToastMakeText(BindAlipayActivity.this,"账号不可为空");
                    return;
                }
                if(editText_name.getText().toString().equals("")){
                    ToastUtils.ToastMakeText(BindAlipayActivity.this,"姓名不可为空");
                    return;
                }
                if(editText_code.getText().toString().equals("")){
                    ToastUtils.ToastMakeText(BindAlipayActivity.this,"验证码不可为空");
                    return;
                }
                BindAlipayReq bindAlipayReq=new BindAlipayReq();
                BindAlipayReq.DataEntity dataEntity=new BindAlipayReq.DataEntity();
                BaseRequest.HeaderEntity headerEntity=new BaseRequest.HeaderEntity();
                dataEntity.setUserName(editText_name.getText().toString());
                dataEntity.setCheckCode(editText_code.getText().toString());
                // Read from the display that the lookup fills, so it is the account name the
                // server last reported or the layout's default text.
                dataEntity.setCurrentAccountName(editText_old_account.getText().toString());
                dataEntity.setNewAccountName(editText__new_account.getText().toString());
                // The stored user name is sent as the mobile phone, the same value the check code
                // was requested for.
                dataEntity.setMobilephone(""+SPUtils.getParam(BindAlipayActivity.this,"userName",""));
                headerEntity.setClientRes("andriod");
                headerEntity.setMsgId(UUID.randomUUID().toString());
                headerEntity.setMsgType("concentrate");
                headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                headerEntity.setToken(""+SPUtils.getParam(BindAlipayActivity.this,"token",""));
                bindAlipayReq.setData(dataEntity);
                bindAlipayReq.setHeader(headerEntity);

                OkHttpUtils.getInstance().post("api/cashout/bindCashoutAccount",bindAlipayReq,BaseResponse.class,new OkHttpUtils.OnOkHttpListener() {
                    @Override
                    public void onOkResponse(BaseResponse responseObject) {
                        // On success the server's own message is shown, and then the screen
                        // finishes.
                        if("20040".equals(responseObject.getResultCode())){
                            ToastUtils.ToastMakeText(BindAlipayActivity.this,responseObject.getResultMsg());
                            // Saved as the String "true" rather than a Boolean value.
                            SPUtils.setParam(BindAlipayActivity.this,"bindedPaymentAccount","true");
                            finish();
                        }else{
                            ToastUtils.ToastMakeText(BindAlipayActivity.this,responseObject.getResultMsg());
                        }
                    }
                });

            }
        });

        // The lookup runs once per onCreate, after every listener is set; it sends only a header
        // with the token and no data body.
        BaseRequest baseRequest=new BaseRequest();
        BaseRequest.HeaderEntity headerEntity=new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("concentrate");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(""+SPUtils.getParam(this,"token",""));
        baseRequest.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/cashout/findBindCashoutAccount",baseRequest,BindAlipayRes.class,new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                // Both the 20010 check and the null checks guard the parse. A response without
                // cashoutAccount, or with a null or empty name, leaves the field as it was.
                if("20010".equals(responseObject.getResultCode())){
                    BindAlipayRes bindAlipayRes= JsonUtil.getObj(responseObject.getData(),BindAlipayRes.class);
                    if(bindAlipayRes.getCashoutAccount()!=null){
                        String account = bindAlipayRes.getCashoutAccount().getAccountName();
                        // "".equals(account) does not throw on null, so the order of the two tests
                        // does not matter; both must pass before the text is replaced.
                        if(!"".equals(account)&&account!=null){
                            editText_old_account.setText(account);
                        }
                    }
                }else{
                    // A failed lookup only shows a message; the old-account field keeps its layout
                    // text and binding is still allowed.
                    ToastUtils.ToastMakeText(BindAlipayActivity.this,responseObject.getResultMsg());

                }
            }
        });
    }

    /**
     * Same countdown as the reset screen: it disables the get-code view while running and
     * re-enables it when it ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds rounded down, e.g. 30999 ms left shows 30.
            textView_get_code.setText(millisUntilFinished / 1000 + "秒后重新获取");
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.login_btn));
            textView_get_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            textView_get_code.setText("点击再次获取");
            textView_get_code.setClickable(true);
            textView_get_code.setBackgroundColor(getResources().getColor(R.color.title_bar));
        }
    }
}
