package com.mivalio.care.chanshiguan.views.other.fragments;

import android.support.v4.app.Fragment;

import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

/**
 * Base of the app's fragments: answers requests and shows the loading dialog of its BaseActivity.
 */
public class BaseFragment extends Fragment implements OkHttpUtils.OnOkHttpListener {

    /**
     * Replies of requests posted with this fragment as listener; subclasses override it.
     */
    @Override
    public void onOkResponse(BaseResponse responseObject) {
    }

    /**
     * Shows the activity's loading dialog; back cancels it.
     */
    public void showLoading() {
        showLoading(true);
    }

    /**
     * Shows the activity's loading dialog; nothing when the fragment is not in a BaseActivity.
     */
    public void showLoading(boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(cancelable);
        }
    }

    /**
     * Closes the activity's loading dialog.
     */
    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
