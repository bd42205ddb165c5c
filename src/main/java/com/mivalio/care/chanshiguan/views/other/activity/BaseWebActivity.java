/*
 * Shows a web page inside the app, titled from the title extra and loaded from the url extra, and
 * keeps every link the page follows inside this WebView. When the page asks for a file, a bottom
 * popup offers the gallery or the camera. The one photo picked is uploaded through UploadImgUtil,
 * and the first path the upload returns is handed back to the page by running its uploadCallback
 * JavaScript function. The popup is built once on first use and then reused. imgpath is created in
 * initView and must exist before any photo result arrives.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.photo.FileBean;
import com.mivalio.care.chanshiguan.utils.IHttpMoreUtil;
import com.mivalio.care.chanshiguan.utils.UploadImgUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Description : 内联网页
 */
@EActivity(R.layout.activity_base_web)
public class BaseWebActivity extends BaseActivity implements View.OnClickListener {
    @Extra
    String title;
    @Extra
    String url;

    @ViewById
    WebView webView;
    @ViewById
    TextView textView_title;
    @ViewById
    LinearLayout layout_web_view;

    private RelativeLayout layout_shadow;
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Staging buffer for picker results; setImageList empties it after each use, so it only ever
     * holds the current pick.
     */
    private ArrayList<PhotoInfo> imglist = new ArrayList<>();

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    void initView() {
        textView_title.setText(title);
        // setImageList clears this list, so it has to exist before the first gallery or camera
        // result comes back.
        imgpath = new ArrayList<>();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The page's file input opens the gallery/camera popup; the chosen image reaches
                // the page later through uploadCallback in UploadImgBatch.
                showPopWindow(layout_web_view);
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });

        // JavaScript must be on for the javascript: URL in UploadImgBatch to reach the page's
        // uploadCallback.
        webView.getSettings().setJavaScriptEnabled(true);//支持js脚本
        webView.getSettings().setSupportZoom(false);//是否缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The method returns true for every URL, so the WebView never navigates on its
                // own. mailto:, geo: and tel: links are dropped, yimama: opens the main screen and
                // closes this page, and any other URL is loaded again in this same WebView.
                if (url.startsWith("mailto:") || url.startsWith("geo:")
                        || url.startsWith("tel:")) {// 这些链接不做处理
                } else if (url.startsWith("yimama:")) {
                    MainActivity_.intent(BaseWebActivity.this).start();
                    finish();
                } else {// 否则WebView跳转网址
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading indicator, and onPageFinished hides it, so the
                // two calls come in pairs for each load.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
            }
        });

        webView.loadUrl(url);
    }

    @Click({R.id.imageView_back})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy so the WebView is torn down with no page still in
        // progress.
        super.onDestroy();
        webView.stopLoading();
        webView.destroy();
    }

    private void showPopWindow(View parent) {
        // Both are null only on the first call, so the layout is inflated and the click listeners
        // are attached once; later calls just show the same window again.
        if (popView == null && popupWindow == null) {
            popView = LayoutInflater.from(this).inflate(R.layout.o_layout_topic_popwindow, null, false);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_gray_shadow));
            layout_shadow = (RelativeLayout) popView.findViewById(R.id.layout_shadow);

            TextView textView_dcim = (TextView) popView.findViewById(R.id.textView_dcim);
            TextView textView_take = (TextView) popView.findViewById(R.id.textView_take);
            TextView textView_cancel = (TextView) popView.findViewById(R.id.textView_cancel);

            textView_dcim.setOnClickListener(this);
            textView_take.setOnClickListener(this);
            textView_cancel.setOnClickListener(this);

            // Tapping the shaded area goes to onClick, which closes the popup the same way as
            // cancel does.
            layout_shadow.setOnClickListener(this);
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Every branch closes the popup first; take and dcim then open the camera or the gallery,
        // whose results both go through setImageList.
        switch (v.getId()) {
            case R.id.textView_cancel:
                popupWindow.dismiss();
                break;
            case R.id.layout_shadow:
                popupWindow.dismiss();
                break;
            case R.id.textView_take:
                popupWindow.dismiss();
                takePicture();
                break;
            case R.id.textView_dcim:
                popupWindow.dismiss();
                openDcim();
                break;
        }
    }

    private void openDcim() {
        // The multi-select gallery is capped at one image; request code 1 marks the gallery and 2
        // marks the camera.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(1)
                .build();
        GalleryFinal.openGalleryMuti(1, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                setImageList(resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    private void setImageList(List<PhotoInfo> resultList) {
        // Expects at least one photo. Example: a result with one PhotoInfo p gives imglist [p],
        // then imgpath [p's path], then imglist is emptied, and a one-path list is uploaded. Only
        // the first result is used even if more come back.
        imglist.addAll(resultList);
        imgpath.clear();
        imgpath.add(imglist.get(0).getPhotoPath());
        imglist.clear();
        UploadImgBatch(imgpath);
    }

    private ArrayList<String> imgpath;

    public void takePicture() {


        GalleryFinal.openCamera(2, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

                setImageList(resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    public void UploadImgBatch(ArrayList<String> paths) {
        UploadImgUtil.getInstance().uploadMoreImgnew(BaseWebActivity.this, paths, new IHttpMoreUtil() {

            @Override
            public void callBackResultMore(List<FileBean> fileBeans) {
                if (fileBeans.size() > 0) {
                    // Only the first returned file's path is sent, wrapped in single quotes as the
                    // argument of uploadCallback; an empty result leaves the page untouched.
                    webView.loadUrl("javascript:uploadCallback('" + fileBeans.get(0).getFilePath() + "');");
                }


            }
        });
    }

    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

}
