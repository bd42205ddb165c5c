package com.mivalio.care.chanshiguan.views.other.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;

/**
 * Base of the app's screens: answers requests, shows a loading dialog, and sends the user to the
 * login screen when the server says the token is no longer valid.
 */
public class BaseActivity extends AppCompatActivity implements OkHttpUtils.OnOkHttpListener {

    /**
     * The screen in front: set in onResume, cleared in onPause.
     */
    private static BaseActivity resumedActivity;

    private Dialog loadingDialog;

    /**
     * The running countdown of the screen's get-code button, if any. It writes to the screen's
     * views, so it ends with the screen.
     */
    protected CountDownTimer timeCount;

    /**
     * Called when the server answers that the token is invalid. The screen in front opens
     * LoginForPicActivity_ for result MainActivity.TOKEN_DISMISS with "resultcode" "tokendismiss".
     * Does nothing while no screen is in front; later calls before the next onResume are ignored,
     * so several rejected requests open one login screen.
     */
    public static void tokenDismiss() {
        BaseActivity activity = resumedActivity;
        if (activity == null) {
            return;
        }
        resumedActivity = null;
        Intent intent = new Intent(activity, LoginForPicActivity_.class).putExtra("resultcode", "tokendismiss");
        activity.startActivityForResult(intent, MainActivity.TOKEN_DISMISS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumedActivity == this) {
            resumedActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Replies of requests posted with this screen as listener; subclasses override it.
     */
    @Override
    public void onOkResponse(BaseResponse responseObject) {
    }

    /**
     * Shows the loading dialog; back cancels it.
     */
    public void showLoading() {
        showLoading(true);
    }

    /**
     * Shows the loading dialog. Back closes it only when cancelable; a touch outside never does.
     * Showing it again while it is up keeps the one dialog.
     */
    public void showLoading(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.widget_dialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Closes the loading dialog if it is up.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
