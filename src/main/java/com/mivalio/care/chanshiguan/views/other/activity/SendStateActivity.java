/*
 * Lets the user pick up to nine photos from the gallery or camera, show them in a grid, browse or
 * delete them, write a remark, and then save or submit it all to the server. Photos collect in
 * photolist, which the grid adapter shows and every add, delete or browse result rewrites; imgnum
 * follows its size and hides the add button at nine. Save and submit both look for a stored token
 * and go through login first when there is none. They then run isOKPost, which copies photo paths
 * into designSketchlist, before SaveCF uploads the photos and posts the request. The reply comes
 * to onOkResponse, which reads the type field set just before SaveCF.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.photo.FileBean;
import com.mivalio.care.chanshiguan.model.request.SaveCFReq;
import com.mivalio.care.chanshiguan.utils.IHttpMoreUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.utils.UploadImgUtil;
import com.mivalio.care.chanshiguan.views.home.activity.ImageBrowseDelActivity_;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;
import com.mivalio.care.chanshiguan.views.ower.activity.MyWorksActivity_;
import com.mivalio.care.chanshiguan.views.widget.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the click listener for its own buttons and for the popup's choices; all of them are
 * told apart by view id in onClick.
 */
public class SendStateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds "1" for save or "0" for submit; it is set before each SaveCF call and read again in
     * onOkResponse to choose the toast.
     */
    private String type;

    private ArrayList<PhotoInfo> photolist = new ArrayList<PhotoInfo>(); // 照片
    private ImgListAdapter12 imgListAdapter12;
    /**
     * Filled with the server file paths returned by the upload and sent as the request's image
     * list.
     */
    private ArrayList<String> imglist;
    /**
     * Local paths of the photos to upload, rebuilt by isOKPost from photolist.
     */
    private ArrayList<String> designSketchlist;

    /**
     * Tracks photolist.size() after each change; openDcim uses 9 - imgnum as the gallery limit,
     * e.g. 6 photos leaves room for 3.
     */
    private int imgnum = 0;
    @Bind(R.id.mark_back)
    ImageView markBack;
    @Bind(R.id.mark_confirm)
    TextView markConfirm;
    @Bind(R.id.mark_editView_mark)
    EditText markEditViewMark;
    @Bind(R.id.mark_textView_num)
    TextView markTextViewNum;
    @Bind(R.id.sendstate_addImage)
    ImageView sendstateAddImage;
    @Bind(R.id.sendState_ll)
    LinearLayout sendStateLl;
    @Bind(R.id.gridView_imglist)
    GridViewInScrollView gridViewImglist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitity_sendstate);
        // Binding must follow setContentView, since the binder looks up views in the layout just
        // set; init then uses those fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        sendstateAddImage.setOnClickListener(this);
        // The save and commit buttons are not bound fields, so they are found here and share this
        // activity's onClick.
        findViewById(R.id.textView_save).setOnClickListener(this);
        findViewById(R.id.textView_commit).setOnClickListener(this);
        initView();
    }

    public void initView() {
        // Each later change to photolist is followed by notifyDataSetChanged on this adapter, so
        // the grid shows the current list.
        imgListAdapter12 = new ImgListAdapter12(this, photolist);
        gridViewImglist.setAdapter(imgListAdapter12);
        gridViewImglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the browse-and-delete screen at the tapped photo with the whole list; its
                // result comes back under PHOTO_LIST and replaces photolist.
                Intent intent = new Intent(SendStateActivity.this, ImageBrowseDelActivity_.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("PHOTOLIST", photolist);
                startActivityForResult(intent, SendStateActivity.PHOTO_LIST);
            }
        });
        // These lists are only created here, so isOKPost and SaveCF must not run before initView.
        imglist = new ArrayList<String>();
        designSketchlist = new ArrayList<String>();

    }

    /**
     * Uploads the photos, then saves ("1") or commits ("0") them with the remark as a new
     * crowdfund; the reply comes to onOkResponse. A failed upload is toasted by UploadImgUtil.
     */
    private void SaveCF(String type) {
        UploadImgUtil.getInstance().uploadMoreImg(this, designSketchlist, new IHttpMoreUtil() {
            @Override
            public void callBackResultMore(List<FileBean> fileBeans) {
                // The caller showed the loading dialog, and no response will arrive to close it,
                // so it is closed here and nothing is posted.
                if (fileBeans == null) {
                    dismissLoading();
                    return;
                }
                // Cleared first so that a repeated save does not also send the paths of an earlier
                // upload.
                imglist.clear();
                for (int i = 0; i < fileBeans.size(); i++) {
                    imglist.add(fileBeans.get(i).getFilePath());
                }
                // The remark is the entry's description; the server names the entry after it.
                SaveCFReq.DataEntity.cfBasicMsg cMsg = new SaveCFReq.DataEntity.cfBasicMsg();
                cMsg.setDescription(markEditViewMark.getText().toString().trim());
                SaveCFReq request = new SaveCFReq();
                SaveCFReq.DataEntity dataEntity = new SaveCFReq.DataEntity();
                BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
                // The argument is the same value the caller has just stored in the type field.
                dataEntity.setTemporarySave(type);
                dataEntity.setCfBasicMsg(cMsg);
                dataEntity.setImgList(imglist);
                headerEntity.setClientRes("android");
                headerEntity.setMsgId(UUID.randomUUID().toString());
                headerEntity.setMsgType("cf");
                headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                // The token is read again at send time; the concatenation turns getParam's result
                // into a string.
                headerEntity.setToken(SPUtils.getParam(SendStateActivity.this, "token", "") + "");
                request.setData(dataEntity);
                request.setHeader(headerEntity);
                // The reply is delivered to onOkResponse with this URL as its key.
                OkHttpUtils.getInstance().post("api/cf/modifyCf", request, BaseResponse.class, SendStateActivity.this);
            }
        });
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies are told apart by their URL; only the modifyCf reply is handled here.
        switch (responseObject.getUrl()) {
            case "api/cf/modifyCf":
                dismissLoading();
                // Result code "00000" counts as success: the toast uses type to say submitted or
                // saved, then the works screen opens and this one finishes. Any other code toasts
                // the server's message and keeps the form open.
                if ("00000".equals(responseObject.getResultCode())) {
                    ToastUtils.ToastMakeText(this, "0".equals(type) ? "提交成功!" : "保存成功");
                    MyWorksActivity_.intent(this).start();
                    finish();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendstate_addImage:
                // With fewer than nine photos, the keyboard is hidden so it does not cover the
                // popup at the bottom, and then the picker popup opens.
                if (photolist.size() < 9) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showPopWindow(sendStateLl);
                } else {
                    ToastUtils.ToastMakeText(this, "最多只能上传八张图片");
                }
                break;
            case R.id.textView_save:
                // A non-empty token counts as logged in: if isOKPost passes, loading shows and the
                // save runs with type "1". Otherwise login is launched with "tempsave", and
                // onActivityResult repeats these steps under FROM_TEMP.
                if (SPUtils.getParam(this, "token", "") != null && !SPUtils.getParam(this, "token", "").equals("")) {
                    if (isOKPost()) {
                        showLoading();
                        type = "1";
                        SaveCF(type);
                    }
                } else {
                    Intent loginIntent = new Intent(this, LoginForPicActivity_.class);
                    loginIntent.putExtra("resultcode", "tempsave");
                    startActivityForResult(loginIntent, FROM_TEMP);
                }
                break;
            case R.id.textView_commit:
                // Same as save, but with type "0", and without a token login is launched with
                // "commitsave" and resumed under FROM_SAVE.
                if (SPUtils.getParam(this, "token", "") != null && !SPUtils.getParam(this, "token", "").equals("")) {
                    if (isOKPost()) {
                        showLoading();
                        type = "0";
                        SaveCF(type);
                    }
                } else {
                    Intent loginIntent = new Intent(this, LoginForPicActivity_.class);
                    loginIntent.putExtra("resultcode", "commitsave");
                    startActivityForResult(loginIntent, FROM_SAVE);
                }

                break;
            // Each popup choice dismisses the window before doing anything else, so it is not left
            // over the picker; a tap on its shadow dismisses it as cancel does.
            case R.id.textView_cancel:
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
            default:
                break;
        }
    }

    private View popView;
    private PopupWindow popupWindow;
    private RelativeLayout layout_shadow;

    /**
     * The popup is built only once, on first use, and reused after that; its four clickable views
     * report to onClick. It is full width and focusable, and it shows at the bottom of the given
     * view's window.
     */
    private void showPopWindow(View view) {
        if (popView == null && popupWindow == null) {
            popView = LayoutInflater.from(this).inflate(R.layout.o_layout_topic_popwindow2, null, false);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_gray_shadow));

            layout_shadow = (RelativeLayout) popView.findViewById(R.id.layout_shadow);
            TextView textView_dcim = (TextView) popView.findViewById(R.id.textView_dcim);
            TextView textView_take = (TextView) popView.findViewById(R.id.textView_take);
            TextView textView_cancel = (TextView) popView.findViewById(R.id.textView_cancel);

            textView_dcim.setOnClickListener(this);
            textView_take.setOnClickListener(this);
            textView_cancel.setOnClickListener(this);
            layout_shadow.setOnClickListener(this);
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void openDcim() {
        // The limit is what is left of nine, e.g. with 4 photos already picked the gallery allows
        // 5 more.
        FunctionConfig config = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9 - imgnum)
                .build();
        // Request code 1 tags the gallery call; a failure is ignored, which leaves the list
        // unchanged.
        GalleryFinal.openGalleryMuti(1, config, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                setImageList(resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    /**
     * Appends the new photos, refreshes the grid and recomputes imgnum. The add button hides at
     * exactly nine photos and shows at any other count.
     */
    private void setImageList(List<PhotoInfo> resultList) {

        photolist.addAll(resultList);

        imgListAdapter12.notifyDataSetChanged();
        imgnum = photolist.size();
        if (imgnum == 9) {
            sendstateAddImage.setVisibility(View.GONE);
        } else {
            sendstateAddImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 校验是否可以发布
     */
    public boolean isOKPost() {

        // 判断设计图
        if (photolist.size() > 9) {
            // More than nine photos fails with a toast; nine or fewer always pass.
            ToastUtils.ToastMakeText(this, "最多上传9张图片");
            return false;
        } else {
            // Rebuilt from photolist's local paths on each call, so SaveCF uploads the current set
            // in grid order.
            designSketchlist.clear();
            for (int i = 0; i < photolist.size(); i++) {
                designSketchlist.add(photolist.get(i).getPhotoPath());
            }
        }
        return true;
    }

    /**
     * Request codes for startActivityForResult; onActivityResult handles PHOTO_LIST, FROM_TEMP and
     * FROM_SAVE.
     */
    public static final int PHOTO_LIST = 103;
    public static final int FROM_SAVE = 107;
    public static final int FROM_TEMP = 106;
    public static final int FROM_VIDEOS = 104;
    public static final int FROM_AUTIOS = 105;
    private static final int FROM_AUTIO = 101;
    private static final int FROM_VIDEO = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_LIST:
                if (resultCode == Activity.RESULT_OK) {
                    // The browse screen returns its whole list, so photolist is cleared first and
                    // setImageList's append then replaces the list instead of adding to it.
                    photolist.clear();
                    setImageList((ArrayList<PhotoInfo>) data.getSerializableExtra("PHOTOLIST"));
                }
                break;
            case FROM_TEMP:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a returned resultcode of "tempsave" resumes the save, with the same
                    // checks and type "1" as the save button.
                    String s = data.getExtras().getString("resultcode");
                    if (s != null && !s.equals("") && s.equals("tempsave")) {
                        if (isOKPost()) {
                            showLoading();
                            type = "1";
                            SaveCF(type);
                        }
                    }
                }
                break;
            case FROM_SAVE:
                if (resultCode == Activity.RESULT_OK) {
                    String s = data.getExtras().getString("resultcode");
                    // Only a returned resultcode of "commitsave" resumes the submit with type "0".
                    if (s != null && !s.equals("") && s.equals("commitsave")) {
                        if (isOKPost()) {
                            showLoading();
                            type = "0";
                            SaveCF(type);
                        }

                    }
                }
                break;
        }
        // Passed on to the base class after handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void takePicture() {
        // Request code 2 tags the camera call; a taken photo goes through setImageList like a
        // gallery pick, and a failure is ignored.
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

    // ********自定义的适配器

    class ImgListAdapter12 extends CommAdapter<PhotoInfo> {

        /**
         * Each grid cell is drawn from adapter_home_cfimglist1 and shows one photo.
         */
        public ImgListAdapter12(Context context, List<PhotoInfo> datas) {
            super(context, datas, R.layout.adapter_home_cfimglist1);
        }

        @Override
        public void convert(ViewHolder holder, final PhotoInfo photo) {
            holder.setImageLocal1(R.id.imageView_img, photo.getPhotoPath());
            // The cell's position is stored on its delete button so that the click handler removes
            // the right photo. convert sets the tag again each time it runs, so a reused cell gets
            // its new position.
            holder.getView(R.id.img_delete_btn).setTag(holder.getPosition());
            holder.getView(R.id.img_delete_btn).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // position is an int, so this calls remove(int index), not remove(Object).
                    // The index shifts every later photo down by one.
                    photolist.remove(position);
                    // As in setImageList, the count and the add button are updated after the
                    // removal; after a delete there are fewer than nine photos, so the button
                    // shows again.
                    imgnum = photolist.size();
                    imgListAdapter12.notifyDataSetChanged();
                    if (imgnum == 9) {
                        sendstateAddImage.setVisibility(View.GONE);
                    } else {
                        sendstateAddImage.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
