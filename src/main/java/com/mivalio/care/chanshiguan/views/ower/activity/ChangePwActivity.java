/*
 * Changes the pay password by sending the old and new password, with the stored token, to
 * api/password/modifyPayPwd. The submit handler checks, in order, that all three fields are
 * filled, that each is exactly six characters, and that the new password and its confirmation
 * match. It shows one message and stops at the first check that fails. Result 20180 shows success
 * and closes the screen; any other result shows the server's message and keeps the entries.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.ChangePwReq;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.util.UUID;

public class ChangePwActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText("修改密码");
        // The old password is sent in place of the phone and check code used by the reset screen.
        final EditText editText_old_pw=(EditText)findViewById(R.id.editText_old_pw);
        final EditText editText_new_pw=(EditText)findViewById(R.id.editText_new_pw);
        final EditText editText_confirm_pw=(EditText)findViewById(R.id.editText_confirm_pw);
        findViewById(R.id.layout_submit).setOnClickListener(new View.OnClickListener() {//提交
            @Override
            public void onClick(View v) {
                if(editText_old_pw.getText().toString().length()==0){
                    ToastUtils.ToastMakeText(ChangePwActivity.this,"旧密码不可为空");
                    return;
                }
                if(editText_new_pw.getText().toString().length()==0){
                    ToastUtils.ToastMakeText(ChangePwActivity.this,"新密码不可为空");
                    return;
                }
                if( editText_confirm_pw.getText().toString().length()==0){
                    ToastUtils.ToastMakeText(ChangePwActivity.this,"确认密码不可为空");
                    return;
                }
                // All three lengths are tested together, so a failure in any one field gives the
                // same message.
                if(editText_old_pw.getText().toString().length()!=6
                        ||editText_new_pw.getText().toString().length()!=6
                        ||editText_confirm_pw.getText().toString().length()!=6){
                    ToastUtils.ToastMakeText(ChangePwActivity.this,"密码长度只能位6位纯数字");
                    return;
                }
                // The confirmation is compared only here on the device; the request carries just
                // the new value.
                if(editText_new_pw.getText().toString().equals(editText_confirm_pw.getText().toString())){
                    //修改密码
                    ChangePwReq changePwReq=new ChangePwReq();
                    ChangePwReq.DataEntity dataEntity=new ChangePwReq.DataEntity();
                    BaseRequest.HeaderEntity headerEntity=new BaseRequest.HeaderEntity();
                    dataEntity.setOldPayPwd(editText_old_pw.getText().toString());
                    dataEntity.setNewPayPwd(editText_new_pw.getText().toString());
                    headerEntity.setClientRes("andriod");
                    headerEntity.setMsgId(UUID.randomUUID().toString());
                    headerEntity.setMsgType("list");
                    headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                    // The token is the only user-specific value in the header, and the body
                    // carries no phone.
                    headerEntity.setToken(""+SPUtils.getParam(ChangePwActivity.this,"token",""));
                    changePwReq.setData(dataEntity);
                    changePwReq.setHeader(headerEntity);
                    OkHttpUtils.getInstance().post("api/password/modifyPayPwd",changePwReq,BaseResponse.class,new OkHttpUtils.OnOkHttpListener() {
                        @Override
                        public void onOkResponse(BaseResponse responseObject) {
                            // This is the same success code that setPayPwd returns; other codes
                            // keep the form filled for another try.
                            if("20180".equals(responseObject.getResultCode())){
                                ToastUtils.ToastMakeText(ChangePwActivity.this,"修改成功");
                                finish();
                                return;
                            }
                            ToastUtils.ToastMakeText(ChangePwActivity.this,responseObject.getResultMsg());
                        }
                    });

                }else{
                    ToastUtils.ToastMakeText(ChangePwActivity.this,"两次密码不一致");
                }
            }
        });
    }
}
