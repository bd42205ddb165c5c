/*
 * Shows one of two fixed texts, choosing its title and string resource by the intent's int extra;
 * the back button only closes the page.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;

/**
 * Shows the user terms (int extra "type" 1, from SettingActivity) or the withdrawal rules ("type"
 * 2, from CoinToRmbActivity).
 */
public class StatementActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so a caller that started this page for a result receives
                // RESULT_CANCELED.
                finish();
            }
        });
        TextView textView_title = (TextView) findViewById(R.id.textView_title);
        TextView textView_content = (TextView) findViewById(R.id.textView_content);
        // Only 2 selects the rules; a missing extra (default 1) and any other value, such as 0 or
        // 3, show the terms.
        if (getIntent().getIntExtra("type", 1) == 2) {
            textView_title.setText("提现规则");
            textView_content.setText(R.string.statement_cashout_rules);
        } else {
            textView_title.setText("用户协议");
            textView_content.setText(R.string.statement_terms);
        }
    }
}
