package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.ToastUtils;

/**
 * Edits the signature given as the "userSign" extra and hands it back to the caller as the
 * "user_sig" extra with RESULT_OK.
 */
public class SetUserSigActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_sig);

        final EditText edit_user_sig = (EditText) findViewById(R.id.edit_user_sig);
        TextView btnSubmit = (TextView) findViewById(R.id.textView_right);
        ((TextView) findViewById(R.id.textView_title)).setText("个性签名");
        btnSubmit.setText("保存");

        // UserInfoActivity passes its placeholder 请设置签名 when no signature is set; that one is
        // left as the hint instead of being edited.
        CharSequence userSign = getIntent().getCharSequenceExtra("userSign");
        if (userSign != null && !"请设置签名".equals(userSign.toString())) {
            edit_user_sig.setText(userSign);
        }

        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_user_sig.getText().toString().equals("")) {
                    ToastUtils.ToastMakeText(SetUserSigActivity.this, "没填写签名");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("user_sig", edit_user_sig.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
