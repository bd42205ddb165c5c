/*
 * Chooses between the signed-in and signed-out halves of the "me" tab from the token kept in
 * SPUtils, and fills the signed-in half from the server. AndroidAnnotations binds the views and
 * calls init. onResume then shows either layout_user or layout_login and, when signed in, calls
 * getMamaInfo, whose reply comes back through onOkResponse to set the avatar and nickname. The
 * click handler only opens other screens; the sign-in screens take effect because onResume checks
 * the token again when the user comes back.
 */
package com.mivalio.care.chanshiguan.views.other.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.MamaInfoReq;
import com.mivalio.care.chanshiguan.model.response.MamaInfoRes;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.LoginActivity1_;
import com.mivalio.care.chanshiguan.views.other.activity.LoginActivity_;
import com.mivalio.care.chanshiguan.views.ower.activity.AddressActivity;
import com.mivalio.care.chanshiguan.views.ower.activity.CoinActivity;
import com.mivalio.care.chanshiguan.views.ower.activity.FeedbackActivity;
import com.mivalio.care.chanshiguan.views.ower.activity.MyOrdersActivity_;
import com.mivalio.care.chanshiguan.views.ower.activity.MyWorksActivity_;
import com.mivalio.care.chanshiguan.views.ower.activity.SettingActivity;
import com.mivalio.care.chanshiguan.views.ower.activity.UserInfoActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.UUID;

/**
 * Tab 3 of MainActivity ("me"). Signed in (a stored token), it shows the user's avatar and nickname
 * and the entries to the user's screens; signed out, the two ways to sign in. It is checked again
 * each time the page resumes.
 */
@EFragment(R.layout.fragment_person)
public class Fragment_Person extends BaseFragment {
    @ViewById(R.id.textView_title)
    TextView textView_title;
    /**
     * Shown when a token is stored; layout_login is its opposite, and onResume always sets the two
     * to opposite visibilities.
     */
    @ViewById(R.id.layout_user)
    LinearLayout layout_user;
    @ViewById(R.id.layout_login)
    LinearLayout layout_login;
    @ViewById(R.id.imageView_head)
    ImageView imageView_head;
    @ViewById(R.id.textView_nick)
    TextView textView_nick;

    /**
     * Runs once the views are bound; whether the user is signed in is left to onResume.
     */
    @AfterViews
    void init() {
        textView_title.setText("我的");
    }

    /**
     * Also called by MainActivity when the tab is selected again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The views stay null until AndroidAnnotations binds them, so a call that comes before the
        // fragment has its view stops here instead of touching them.
        if (layout_user == null) {
            return;
        }
        // getParam returns an Object, so appending "" makes a String to compare. With no token
        // stored, the default "" gives false; any stored token, such as "abc", gives true.
        boolean signedIn = !"".equals(SPUtils.getParam(getActivity(), "token", "") + "");
        layout_user.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        layout_login.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (signedIn) {
            // The profile is asked for on every resume, so a nickname or avatar changed on another
            // screen shows once the user returns.
            getMamaInfo();
        }
    }

    /**
     * Asks for the signed-in user's profile; the reply comes to onOkResponse.
     */
    private void getMamaInfo() {
        MamaInfoReq request = new MamaInfoReq();
        MamaInfoReq.DataEntity dataEntity = new MamaInfoReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        // The user id is read from the same SPUtils store as the token, with "" when none is
        // stored.
        dataEntity.setXuid("" + SPUtils.getParam(getActivity(), "xuid", ""));
        headerEntity.setClientRes("android");
        // Each request gets a new random id, sent alongside the time from TimeUtil.getTime2 and
        // the stored token.
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("getMamaInfo");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken("" + SPUtils.getParam(getActivity(), "token", ""));
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        // Passing this as the callback sends the reply to onOkResponse, which tells it apart by
        // this same path string.
        OkHttpUtils.getInstance().post("api/mama/getMamaInfo", request, MamaInfoRes.class, this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "api/mama/getMamaInfo":
                // Only result code "00000" counts as success here; any other code shows the
                // server's message.
                if ("00000".equals(responseObject.getResultCode())) {
                    MamaInfoRes mamaInfoRes = JsonUtil.getObj(responseObject.getData(), MamaInfoRes.class);
                    // If the reply or any level inside it is missing, the avatar and nickname keep
                    // what they showed before.
                    if (mamaInfoRes != null && mamaInfoRes.getMama() != null && mamaInfoRes.getMama().getMamaInfo() != null) {
                        MamaInfoRes.Mama.MamaInfo mamaInfo = mamaInfoRes.getMama().getMamaInfo();
                        // An empty header image still goes through the loader, which then shows
                        // the default picture.
                        String headerImg = mamaInfo.getHeaderImg();
                        // A non-empty headerImg is a path appended to the fixed media address; the
                        // options round the picture and use R.mipmap.people1 as its default.
                        ImageLoader.getInstance().displayImage(headerImg == null || headerImg.equals("") ? null : "http://res.petcare.example/media/" + headerImg,
                                imageView_head, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.people1, 999));
                        textView_nick.setText(mamaInfo.getUserNick());
                    }
                } else {
                    ToastUtils.ToastMakeText(getActivity(), responseObject.getResultMsg());
                }
                break;
        }
    }

    /**
     * One handler serves all nine clickable views, told apart by id.
     */
    @Click({R.id.layout_user_info, R.id.textView_orders, R.id.textView_works, R.id.textView_coin,
            R.id.textView_address, R.id.textView_feedback, R.id.textView_setting,
            R.id.textView_login_sms, R.id.textView_login_pwd})
    void click(View v) {
        switch (v.getId()) {
            case R.id.layout_user_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.textView_orders:
                // An empty type asks MyOrdersActivity for orders of every status.
                MyOrdersActivity_.intent(getActivity()).type("").start();
                break;
            case R.id.textView_works:
                MyWorksActivity_.intent(getActivity()).start();
                break;
            case R.id.textView_coin:
                startActivity(new Intent(getActivity(), CoinActivity.class));
                break;
            case R.id.textView_address:
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.textView_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.textView_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.textView_login_sms:
                // There are two sign-in screens. Neither is started for a result, because onResume
                // rechecks the token on return.
                LoginActivity_.intent(getActivity()).start();
                break;
            case R.id.textView_login_pwd:
                LoginActivity1_.intent(getActivity()).start();
                break;
        }
    }
}
