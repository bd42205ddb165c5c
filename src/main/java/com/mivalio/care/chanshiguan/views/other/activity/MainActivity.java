/*
 * Hosts four tab fragments in a NoScorllViewPager and keeps a bottom bar of four icon and label
 * pairs in step with the shown page through initTab. A fifth bar button opens a popup instead of a
 * page. The popup's two image buttons play a scale-and-fade animation and, once it ends, open
 * ClassifyActivity1_ or SendStateActivity. A background thread loops while isLoop is true, and
 * onDestroy clears it. Back must be pressed twice within two seconds to finish. A TOKEN_DISMISS
 * result carrying "tokendismiss" restarts this activity.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.request.HeartBeatReq;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.home.activity.ClassifyActivity1_;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewPagerFragmentAdapter;
import com.mivalio.care.chanshiguan.views.other.fragments.Fragment_CrowdFund_;
import com.mivalio.care.chanshiguan.views.other.fragments.Fragment_Person_;
import com.mivalio.care.chanshiguan.views.other.fragments.Fragment_Record_;
import com.mivalio.care.chanshiguan.views.other.fragments.Fragment_ShopCart_;
import com.mivalio.care.chanshiguan.views.widget.NoScorllViewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * <p>首页</p>
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    /**
     * These views are listed in bar order. init packs them into arrays so that index i in
     * imageViews, textViews, iconUp, iconDown and fragments always refers to the same tab.
     */
    @ViewById
    TextView textView_main_0, textView_main_2, textView_main_3, textView_main_4;

    @ViewById
    ImageView imageView_main_0, imageView_main_2, imageView_main_3, imageView_main_4;

    @ViewById
    NoScorllViewPager viewPager_main;

    private ImageView[] imageViews;
    private TextView[] textViews;
    /**
     * iconUp and iconDown each hold five ids, but every loop here runs i < 4, so only the first
     * four are read.
     */
    private int[] iconUp;            //底部未选中的图标
    private int[] iconDown;            //底部选中的图标

    /**
     * The order of adds fixes the page index: Fragment_Record_ is 0, Fragment_CrowdFund_ 1,
     * Fragment_ShopCart_ 2 and Fragment_Person_ 3.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerFragmentAdapter viewPagerAdapter;
    /**
     * TOKEN_DISMISS is the request code matched in onActivityResult. HAND_DISMISS is not read in
     * this class.
     */
    public static final int TOKEN_DISMISS = 600;
    public static final int HAND_DISMISS = 601;
    /**
     * volatile so the background thread sees the false written by onDestroy on the main thread.
     */
    private volatile boolean isLoop = true;
    private Handler handler;
    /**
     * True only during the two seconds after a first back press.
     */
    private boolean isExit = false;

    @AfterViews
    void init() {
        iconUp = new int[]{                            //未选中的状态
                R.mipmap.index_default, R.mipmap.notes_default, R.mipmap.shopcar_default,
                R.mipmap.person_center_default, R.mipmap.design_default};
        iconDown = new int[]{                            //选中的状态
                R.mipmap.index, R.mipmap.notes, R.mipmap.shopcar,
                R.mipmap.person_center, R.mipmap.design};

        imageViews = new ImageView[]{imageView_main_0, imageView_main_2, imageView_main_3, imageView_main_4};
        textViews = new TextView[]{textView_main_0, textView_main_2, textView_main_3, textView_main_4};

        fragments.add(Fragment_Record_.builder().build());
        fragments.add(Fragment_CrowdFund_.builder().build());
        fragments.add(Fragment_ShopCart_.builder().build());
        fragments.add(Fragment_Person_.builder().build());
        viewPagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 with four pages keeps every created fragment alive, so switching tabs never
        // rebuilds one.
        viewPager_main.setOffscreenPageLimit(3);
        viewPager_main.setAdapter(viewPagerAdapter);
        viewPager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageSelected(int postion) {
            }
        });
        // Selects page 0 without animation so the bar and the pager start out consistent.
        initTab(0, false);
        // Created in init on the main thread, so the messages and Runnables the loop thread sends
        // through it run on the main thread.
        handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isLoop) {
                    // 300000000 ms is about 83.3 hours between passes; the loop keeps running
                    // until onDestroy clears isLoop.
                    SystemClock.sleep(300000000);
                    // Each pass sends empty message 0 and posts an empty Runnable. This class
                    // defines no handleMessage for this Handler.
                    handler.sendEmptyMessage(0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            }
        }).start();
        Log.LOG = true;
    }

    /**
     * 获取心跳包
     */
    private void Getheartbeat() {
        // Builds a heartbeat request carrying the saved token. The "" + turns the stored object
        // into a String, giving an empty string when no token is saved. The reply returns to
        // onOkResponse under "api/heartbeat".
        HeartBeatReq request = new HeartBeatReq();
        HeartBeatReq.DataEntity data = new HeartBeatReq.DataEntity();
        BaseRequest.HeaderEntity header = new BaseRequest.HeaderEntity();
        header.setClientRes("andriod");
        header.setMsgId(UUID.randomUUID().toString());
        header.setMsgType("heartbeat");
        header.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        header.setToken("" + SPUtils.getParam(this, "token", ""));
        request.setData(data);
        request.setHeader(header);
        OkHttpUtils.getInstance().post("api/heartbeat", request, BaseResponse.class, this);
    }


    /**
     * 导航点击事件
     *
     * @param v
     */
    @Click({R.id.layout_main_0, R.id.layout_main_2, R.id.layout_main_3, R.id.layout_main_4, R.id.layout_main_5})
    public void click(View v) {
        // Layout ids map to page indices 0 to 3 in bar order. layout_main_5 opens the popup and
        // does not change the current page.
        switch (v.getId()) {
            case R.id.layout_main_0:
                initTab(0, true);
                break;
            case R.id.layout_main_2:
                initTab(1, true);
                break;
            case R.id.layout_main_5:
                showPopwindow();//设计页
                break;
            case R.id.layout_main_3:
                initTab(2, true);
                break;
            case R.id.layout_main_4:
                initTab(3, true);
                break;
            default:
                break;
        }
    }

    /**
     * Tab选中 未选中 背景
     *
     * @param index
     */
    public void initTab(int index, boolean isAnim) {
        //未选中 背景
        for (int i = 0; i < 4; i++) {
            // All four tabs are reset first, so exactly one is highlighted when the method
            // returns.
            imageViews[i].setImageResource(iconUp[i]);
            textViews[i].setTextColor(getResources().getColor(R.color._999999));
        }
        // isAdded guards the direct onResume call, so only a fragment already attached is asked to
        // refresh when its tab is chosen again.
        if (fragments.get(index).isAdded()) {
            //刷新Fragment
            fragments.get(index).onResume();
        }
        //选中 背景
        imageViews[index].setImageResource(iconDown[index]);
        textViews[index].setTextColor(getResources().getColor(R.color.title_bar));
        // When isAnim is false the pager jumps to the page without a scroll.
        viewPager_main.setCurrentItem(index, isAnim);
    }


    /**
     * Ends the background loop, which then stops at its next pass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread checks isLoop only after each sleep, so it ends on waking, not at once.
        isLoop = false;
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Heartbeat replies are accepted and need no action.
        switch (responseObject.getUrl()) {
            case "api/heartbeat":
                break;
        }
    }

    /**
     * 回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, data and its extras are read without a null check, so a result for this
        // request code must carry extras.
        switch (requestCode) {
            case TOKEN_DISMISS:
                if (resultCode == RESULT_OK) {
                    String result = data.getExtras().getString("resultcode");
                    // Only the exact string "tokendismiss" starts a fresh MainActivity_ and
                    // finishes this one, which rebuilds all tabs and fragments.
                    if (result != null && !result.equals("") && result.equals("tokendismiss")) {
                        isLoop = true;
                        MainActivity_.intent(MainActivity.this).start();
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gotobuy extra is read from the launching intent on every resume. While that intent
        // still carries it, each return to this screen jumps back to page 1.
        String gotobuy = getIntent().getStringExtra("gotobuy");
        if (gotobuy != null && !gotobuy.equals("") && gotobuy.equals("gotobuy")) {
            initTab(1, true);
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the auto-repeat events a held back key produces.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 判断是否在两秒之内连续点击返回键，是则退出，否则不退出
            if (isExit) {// 退出应用
                // 结束应用程序
                this.finish();
            } else {
                isExit = true;
                ToastUtils.ToastMakeText(this, "再按一次,退出应用");
                // After 2000 ms isExit goes back to false, so a second press later than that only
                // shows the toast again.
                new Handler().postDelayed(new Runnable() {// 如果两秒之内没有点击第二次，则不退出
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000); // 两秒后自动传一个运行的线程过去判断进行逻辑处理
            }
            // Returning true consumes the first press, so the default back handling does not
            // finish the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 底部导航页弹出菜单
     */
    private void showPopwindow() {
        //未选中 背景
        for (int i = 0; i < 4; i++) {
            // Clears the highlight from all four tabs. Nothing here restores it when the popup is
            // dismissed.
            imageViews[i].setImageResource(iconUp[i]);
            textViews[i].setTextColor(getResources().getColor(R.color._999999));
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_design_pop, null);


        PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        window.setBackgroundDrawable(dw);

        // 设置窗口显示的位置
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup is anchored to the window of the bottom bar at bottom gravity with zero
        // offsets.
        window.showAtLocation((View) findViewById(R.id.layout_main_bottom), Gravity.BOTTOM, 0, 0);
        RelativeLayout rl_pop = (RelativeLayout) view.findViewById(R.id.rl_pop);
        ImageView btn_kydz = (ImageView) view.findViewById(R.id.btn_kydz);
        ImageView btn_ltdz = (ImageView) view.findViewById(R.id.btn_ltdz);
        // Tapping the rl_pop area outside the two buttons closes the popup.
        rl_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        btn_kydz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animaBtn(v);
            }
        });
        btn_ltdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animaBtn(v);
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }

    /*********************
     * 动画
     ************************/
    private void animateClickView(final View v, final MainActivity.ClickAnimation run) {
        // The view grows to twice its size while fading to alpha 0. onAnimationEnd resets scale to
        // 1 and alpha to 1 before calling back, so the button looks normal if the popup is shown
        // again.
        float scale = 2f;
        ViewPropertyAnimator.animate(v).scaleX(scale).scaleY(scale).alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewHelper.setScaleX(v, 1f);
                ViewHelper.setScaleY(v, 1f);
                ViewHelper.setAlpha(v, 1f);
                // A null callback just plays the animation.
                if (run != null) {
                    run.onClick(v);
                }
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * Callback run once the click animation has ended, receiving the animated view.
     */
    public interface ClickAnimation {
        void onClick(View v);
    }

    public void animaBtn(View v) {
        animateClickView(v, new ClickAnimation() {
            @Override
            public void onClick(View v) {
                // Picks the screen to open from the id of the animated button. Any other id opens
                // nothing.
                switch (v.getId()) {
                    case R.id.btn_kydz:
                        ClassifyActivity1_.intent(MainActivity.this).start();
                        break;
                    case R.id.btn_ltdz:
                        startActivity(new Intent(MainActivity.this, SendStateActivity.class));
                        break;
                }
            }
        });
    }

}
