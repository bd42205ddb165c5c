/*
 * Collects a nickname and hands it back to the calling screen as the activity result. An empty
 * field is rejected with a toast. Otherwise the screen returns RESULT_OK with the text under the
 * extra "user_nick" and finishes. The back button finishes without setting a result, so the caller
 * gets the default cancelled result.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.ToastUtils;

public class SetUserNickActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_nick);

        ImageView btnCancel;
        TextView btnSubmit;
        final EditText edit_user_nick;

        btnCancel = (ImageView) findViewById(R.id.imageView_back);
        btnSubmit = (TextView) findViewById(R.id.textView_right);
        edit_user_nick = (EditText) findViewById(R.id.edit_user_nick);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetUserNickActivity.this.finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected; text made only of spaces passes through
                // unchanged.
                if (edit_user_nick.getText().toString().equals("")) {
                    ToastUtils.ToastMakeText(SetUserNickActivity.this, "没填写昵称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("user_nick", edit_user_nick.getText().toString());
                    // setResult has to be called before finish for the nickname to reach the
                    // caller's onActivityResult.
                    SetUserNickActivity.this.setResult(RESULT_OK, intent);
                    SetUserNickActivity.this.finish();
                }
            }
        });
    }
}
