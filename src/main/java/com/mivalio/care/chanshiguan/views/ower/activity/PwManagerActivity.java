/*
 * Shows the payment-password management screen: a back arrow that closes it, and two entries that
 * open ChangePwActivity and BackPwActivity. Both are started without extras and without a result
 * request, so nothing comes back to this screen from them.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

public class PwManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pw_manager);

        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.textView_title)).setText("支付密码管理");
        // This screen stays on the back stack beneath the opened activity, so finishing that
        // activity returns here.
        findViewById(R.id.change_pw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PwManagerActivity.this,ChangePwActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.back_pw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PwManagerActivity.this,BackPwActivity.class);
                startActivity(intent);
            }
        });
    }

}
