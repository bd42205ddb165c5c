/*
 * Shows the coin balance and leads to the record list or to cash-out. The balance first comes from
 * the "coin" extra set by CoinActivity. Each onResume then posts to api/lm/getUserLmAmount: result
 * code "00000" overwrites coin and the view, while any other code shows the server message and
 * keeps the old value. The cash-out button checks two stored flags in order. With no payment
 * password it opens SetPayPwActivity; with a password but no bound payment account it opens
 * BindAlipayActivity; only with both does it open CoinToRmbActivity with the current balance.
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

public class CoinManagerActivity extends BaseActivity {

    private TextView coin_num;
    // The balance shown: from the launching intent, then from each refresh in onResume.
    private double coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_manager);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.textView_title)).setText("余额");
         coin_num = (TextView) findViewById(R.id.coin_num);
        // A missing extra gives 0.
        coin = getIntent().getDoubleExtra("coin",0);
        // Shown at once, so the screen has a value before the onResume request returns.
        coin_num.setText(FormatRmb.formatRmb(coin));
        findViewById(R.id.coin_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(CoinManagerActivity.this,CoinListActivity.class);
                startActivity(intent);
            }
        });


        findViewById(R.id.coin_to_rmb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are stored as text and must equal "true" exactly; a missing key reads
                // as "false".
                if(SPUtils.getParam(CoinManagerActivity.this,"hasPayPwd","false").equals("true")){
//    支付密码
                    if(SPUtils.getParam(CoinManagerActivity.this,"bindedPaymentAccount","false").equals("true")){
//         已绑定支付宝
                        Intent intent = new Intent(CoinManagerActivity.this, CoinToRmbActivity.class);
                        // The balance last shown, refreshed in onResume.
                        intent.putExtra("coin", coin);
                        startActivity(intent);
                    }else{
//        未绑定
                        startActivity(new Intent(CoinManagerActivity.this,BindAlipayActivity.class));
                    }

                }else{
//         未设置
                    startActivity(new Intent(CoinManagerActivity.this,SetPayPwActivity.class));
                }


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so returning from the withdrawal,
        // binding or password screens fetches the balance again.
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
                    coin_num.setText(FormatRmb.formatRmb(coin));

                } else {
                    // On failure coin keeps its earlier value, either the intent's amount or an
                    // earlier refresh, so the cash-out screen still receives a number.
                    ToastUtils.ToastMakeText(CoinManagerActivity.this, responseObject.getResultMsg());
                }
            }
        });
    }
}
