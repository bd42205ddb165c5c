// Stand-in for the Umeng social SDK's com.umeng.socialize.weixin.view.WXCallbackActivity: WeChat is not
// reached, so there is no reply to handle; the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
