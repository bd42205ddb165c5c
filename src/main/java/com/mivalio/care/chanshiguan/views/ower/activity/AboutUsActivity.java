/*
 * Static screen: a back arrow that finishes it, a fixed title, and content text taken from the
 * about_us_content string resource.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;

/**
 * A short text about the app.
 */
public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The back arrow only finishes the activity, returning to whichever screen started it.
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_title)).setText("关于我们");
        ((TextView) findViewById(R.id.textView_content)).setText(R.string.about_us_content);
    }
}
