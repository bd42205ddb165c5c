/*
 * Gives activities that extend it a social share service, fetched from the share library's factory
 * when the activity is created and kept in a private field.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.os.Bundle;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class ShareBaseActivity extends BaseActivity {
    private UMSocialService mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSinaShare();
    }

    private void initSinaShare() {
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    }
}
