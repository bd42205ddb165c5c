/*
 * Shows the user's coin balance and links to the BindAlipayActivity, CoinManagerActivity and
 * payment-password screens. The balance comes from a POST to api/lm/getUserLmAmount with a
 * header-only request. Both onCreate and onResume send it, and Android calls onResume right after
 * onCreate, so the first opening sends two requests and each later return to the foreground sends
 * one. A response with code "00000" stores the amount in coin and writes it to both balance views;
 * any other code shows the server's message as a toast. The stored coin is what the balance row
 * passes on to CoinManagerActivity.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.response.ImAccountRes;
import com.mivalio.care.chanshiguan.utils.FormatRmb;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.util.UUID;

public class CoinActivity extends BaseActivity {

    private TextView coin_num;
    /**
     * Last balance received from the server; it stays 0 until the first successful response
     * arrives.
     */
    public double coin = 0;
    private TextView coin_num2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.textView_title)).setText("我的爱心币");
        coin_num = (TextView) findViewById(R.id.coin_num);
        coin_num2 = (TextView) findViewById(R.id.coin_num_2);
        findViewById(R.id.bind_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CoinActivity.this,BindAlipayActivity.class));
            }
        });

        findViewById(R.id.coin_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoinActivity.this,CoinManagerActivity.class);
                // Forwards whatever coin holds at tap time, so a tap before any response has
                // arrived sends 0.
                intent.putExtra("coin",coin);
                startActivity(intent);
            }
        });

        findViewById(R.id.password_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getParam's result is compared as text, so only a stored value equal to "true"
                // counts as having a payment password; a missing key falls back to "false" and
                // takes the else branch.
                if(SPUtils.getParam(CoinActivity.this,"hasPayPwd","false").equals("true")){
                    startActivity(new Intent(CoinActivity.this,PwManagerActivity.class));

                }else{
                    // Without a password the user sees the toast and goes straight to
                    // SetPayPwActivity instead of the manager screen.
                    ToastUtils.ToastMakeText(CoinActivity.this,"您还未设置支付密码");
                    startActivity(new Intent(CoinActivity.this,SetPayPwActivity.class));
                }
            }
    });

        // Only a header is set, since this endpoint gets no data entity; a fresh UUID gives each
        // request its own message id.
        BaseRequest request = new BaseRequest();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("list");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // Appending "" turns the stored token, whatever type getParam returns, into a String; with
        // no stored token an empty string is sent.
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/lm/getUserLmAmount", request, ImAccountRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("00000".equals(responseObject.getResultCode())) {
                    ImAccountRes imAccountRes = JsonUtil.getObj(responseObject.getData(), ImAccountRes.class);
                    // coin is updated before the views, so a later tap on the balance row forwards
                    // the new amount; both views get the same formatted value.
                    coin =imAccountRes.getLmAmount();
                    coin_num.setText(FormatRmb.formatRmb(imAccountRes.getLmAmount()));
                    coin_num2.setText(FormatRmb.formatRmb(imAccountRes.getLmAmount()));
                } else {
                    ToastUtils.ToastMakeText(CoinActivity.this, responseObject.getResultMsg());
                }
            }
        });
    }

    /**
     * Repeats the onCreate request, so the balance is fetched again each time the user comes back
     * from one of the screens opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseRequest request = new BaseRequest();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("list");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/lm/getUserLmAmount", request, ImAccountRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("00000".equals(responseObject.getResultCode())) {
                    ImAccountRes imAccountRes = JsonUtil.getObj(responseObject.getData(), ImAccountRes.class);
                    coin =imAccountRes.getLmAmount();
                    coin_num.setText(FormatRmb.formatRmb(imAccountRes.getLmAmount()));
                    coin_num2.setText(FormatRmb.formatRmb(imAccountRes.getLmAmount()));
                } else {
                    ToastUtils.ToastMakeText(CoinActivity.this, responseObject.getResultMsg());
                }
            }
        });
    }
}
