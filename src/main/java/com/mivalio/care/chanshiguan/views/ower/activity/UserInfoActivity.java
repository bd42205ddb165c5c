/*
 * Shows and edits the signed-in user's profile. On start it fetches the profile and babies with
 * getMamaInfo and loads the province list, and the onOkResponse override fills the rows. Each row
 * opens an editor: child activities for nickname, signature and babies (request codes 1 to 4,
 * handled in onActivityResult), pickers for gender, birthday and area, and a popup for the avatar.
 * Edits live only in the views and their tags until saving, which uploads a newly picked avatar
 * first if there is one, then posts the rows with modifyMamaInfo and finishes on success. The area
 * picker is fed by the asynchronous chain getPro, getCity, getArea, which fills three
 * index-aligned nested lists, and each area reply rebuilds the picker through updatePicker.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.photo.FileBean;
import com.mivalio.care.chanshiguan.model.request.AreasReq;
import com.mivalio.care.chanshiguan.model.request.CitiesReq;
import com.mivalio.care.chanshiguan.model.request.MamaInfoModifyReq;
import com.mivalio.care.chanshiguan.model.request.MamaInfoReq;
import com.mivalio.care.chanshiguan.model.response.AreasRes;
import com.mivalio.care.chanshiguan.model.response.CitiesRes;
import com.mivalio.care.chanshiguan.model.response.MamaInfoRes;
import com.mivalio.care.chanshiguan.model.response.ProRes;
import com.mivalio.care.chanshiguan.utils.IHttpUtil;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.PickerUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.utils.UploadImgUtil;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 毛爸爸/妈妈个人信息详情
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Acts as the save button. It is made unclickable when tapped and clickable again only in the
     * modifyMamaInfo reply, so a second tap cannot start another save while one is pending.
     */
    private TextView textView_right;//上传tv
    /**
     * Besides showing the avatar, its tag holds the server image path sent as headerImg. The
     * profile reply sets that tag, and a successful upload replaces it.
     */
    private ImageView imageView_titlephoto;//头像
    /**
     * Each pair is a label (tips) and a value (info) found inside one included row layout. For
     * nickname, birthday, area and signature, the info text is exactly what modifyMamaInfo sends.
     */
    private TextView user_nick_tips, user_nick_info;
    private TextView user_area_tips, user_area_info;
    /**
     * The tag of user_gender_info carries the gender code, and that tag is what gets sent, not the
     * visible text.
     */
    private TextView user_gender_tips, user_gender_info;
    private TextView user_birthday_tips, user_birthday_info;
    private TextView user_phone_tips, user_phone_info;
    private TextView user_usersig_tips, user_usersig_info;
    /**
     * Rebuilt from scratch on each profile reply.
     */
    private LinearLayout item_user_info_baby;//宝贝信息
    /**
     * Opens AddBabyActivity with request code 3 and no extras.
     */
    private View add_baby_info;
    //地址相关
    private ArrayList<Map<String, String>> allProList = new ArrayList<>();//所有省
    private ArrayList<String> allProStringList = new ArrayList<>();//所有省字符串
    private ArrayList<ArrayList<Map<String, String>>> allCityList = new ArrayList<>();//所有省对应的市
    private ArrayList<ArrayList<String>> allCityStringList = new ArrayList<>();//所有省对应的市字符串
    private ArrayList<ArrayList<ArrayList<Map<String, String>>>> allAreaList = new ArrayList<>();//所有市对应的区
    private ArrayList<ArrayList<ArrayList<String>>> allAreaStringList = new ArrayList<>();//所有省对应的区字符串

    /**
     * Stays null until a photo is picked; upload uses null to skip the image upload.
     */
    private String iconPath;//头像路径
    /**
     * One shared area picker, whose data and listeners are set again by updatePicker on each area
     * reply.
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * Bound to the main looper, so postInfo can run modifyMamaInfo on the UI thread.
     */
    private Handler handler;
    /**
     * Used as the Context inside the address callbacks.
     */
    private UserInfoActivity activity;
    /**
     * Cleared together with item_user_info_baby, so it mirrors the baby rows on screen.
     */
    private List<View> babyLayoutList = new ArrayList<>();//保存宝贝layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        activity = this;
        //地址对话框
        pvOptions = new OptionsPickerView<>(this);
        handler = new Handler(getMainLooper());
        // Runs after pvOptions and handler exist, since initView starts getMamaInfo and the
        // address chain whose replies use them.
        initView();
    }

    /**
     * 上传用户数据
     */
    private void upload() {
        //没图片的时候简单了
        if (iconPath == null) {
            // With no new photo, the current avatar tag (possibly null) is sent as it is.
            postInfo();
        } else {
            //上传图片
            UploadImgUtil.getInstance().uploadImg(this, iconPath, new IHttpUtil() {
                @Override
                public void callBackResult(FileBean fileBean) {
                    // The server's path for the uploaded file replaces the tag, so postInfo sends
                    // the new image instead of the old one.
                    imageView_titlephoto.setTag(fileBean.getFilePath());
                    postInfo();
                }
            });
        }
    }

    /**
     * Posts to the main-looper handler so that modifyMamaInfo, which reads the views, runs on the
     * UI thread whatever thread called postInfo.
     */
    private void postInfo() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                modifyMamaInfo();
            }
        });
    }

    /**
     * 更改用户信息
     */
    private void modifyMamaInfo() {
        // Builds the request from the current view state, not from the last server reply, so
        // unsaved edits in every row are included.
        MamaInfoModifyReq request = new MamaInfoModifyReq();
        MamaInfoModifyReq.DataEntity dataEntity = new MamaInfoModifyReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        // getParam returns an Object; appending "" turns it into a String, and with no stored xuid
        // the default "" is sent.
        dataEntity.setXuid(SPUtils.getParam(this, "xuid", "") + "");
        // Each text field is sent exactly as shown. A row never filled in sends "", as its prompt
        // (for example 请设置昵称) is only a hint, set in onOkResponse.
        dataEntity.setUserNick(user_nick_info.getText().toString());
        dataEntity.setBirthday(user_birthday_info.getText().toString());
        dataEntity.setArea(user_area_info.getText().toString());
        dataEntity.setUserSig(user_usersig_info.getText().toString());
        // The intro is always sent empty.
        dataEntity.setIntro("");
        // Gender and head image come from the tags, not from the texts; either one is null if no
        // profile reply has set it.
        dataEntity.setGender((String) user_gender_info.getTag());
        dataEntity.setHeaderImg((String) imageView_titlephoto.getTag());
        headerEntity.setClientRes("andriod");
        // Each request gets a fresh random message id.
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("modifyMamaInfo");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // The stored token goes into every header; with none stored, "" is sent.
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/mama/modifyMamaInfo", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                // Re-enabled before the result code is checked, so after a failure the user can
                // tap save again.
                textView_right.setClickable(true);
                dismissLoading();
                // Only "00000" counts as success. The activity then returns RESULT_OK to its
                // caller and closes.
                if ("00000".equals(responseObject.getResultCode())) {
                    ToastUtils.ToastMakeText(UserInfoActivity.this, responseObject.getResultMsg());
                    setResult(RESULT_OK,new Intent());
                    finish();
                } else {
                    ToastUtils.ToastMakeText(UserInfoActivity.this, "操作失败");
                }
            }
        });
    }

    /**
     * 获取 毛主子信息
     */
    private void getMamaInfo() {
        MamaInfoReq request = new MamaInfoReq();
        MamaInfoReq.DataEntity dataEntity = new MamaInfoReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setXuid(SPUtils.getParam(this, "xuid", "") + "");
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("getMamaInfo");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        // The reply goes to this activity's onOkResponse, passed as the listener. This method runs
        // from initView and again after a baby is added or edited.
        OkHttpUtils.getInstance().post("api/mama/getMamaInfo", request, MamaInfoRes.class, this);

    }

    /**
     * Handles only the profile reply; the other requests pass their own listeners. The data is
     * parsed as MamaInfoRes, and a null at any level (reply, mama, mamaInfo) skips only the part
     * that depends on it.
     */
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        super.onOkResponse(responseObject);
        //毛主子信息返回
        MamaInfoRes mamaInfoRes = JsonUtil.getObj(responseObject.getData(), MamaInfoRes.class);
        if (mamaInfoRes != null) {
            //主子信息
            if (mamaInfoRes.getMama() != null) {
                MamaInfoRes.Mama.MamaInfo mamaInfo = mamaInfoRes.getMama().getMamaInfo();
                if (mamaInfo != null) {
                    //头像
                    imageView_titlephoto.setTag(mamaInfo.getHeaderImg());
                    if (mamaInfo.getHeaderImg() != null && !mamaInfo.getHeaderImg().equals("")) {
                        // A non-empty path gets the fixed media base prefix. Otherwise null is
                        // passed, and the loader shows the people1 placeholder.
                        ImageLoader.getInstance().displayImage("http://res.petcare.example/media/"+mamaInfo.getHeaderImg(), imageView_titlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.people1, 999));
                    } else {
                        ImageLoader.getInstance().displayImage(null, imageView_titlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.people1, 999));
                    }
                    //昵称
                    if (mamaInfo.getUserNick() != null && !mamaInfo.getUserNick().equals("")) {
                        user_nick_info.setText(mamaInfo.getUserNick());
                    } else {
                        // Clearing the text lets the hint show, and keeping the text empty makes a
                        // save send "" rather than the prompt.
                        user_nick_info.setText("");
                        user_nick_info.setHint("请设置昵称");
                    }
                    //区域
                    if (mamaInfo.getArea() != null && !mamaInfo.getArea().equals("")) {
                        user_area_info.setText(mamaInfo.getArea());
                    } else {
                        user_area_info.setText("");
                        user_area_info.setHint("请设置区域");
                    }
                    //性别
                    user_gender_info.setTag(mamaInfo.getGender());
                    // Example: gender "1" shows 男, while "0", null or any other value shows 女. The
                    // tag keeps the raw value, so a save sends it back unchanged unless the picker
                    // is used.
                    user_gender_info.setText("1".equals(mamaInfo.getGender()) ? "男" : "女");
                    //生日
                    if (mamaInfo.getBirthday() != null && !mamaInfo.getBirthday().equals("")) {
                        user_birthday_info.setText(mamaInfo.getBirthday());
                    } else {
                        user_birthday_info.setText("");
                        user_birthday_info.setHint("请设置生日");
                    }
                    //手机
                    if (mamaInfo.getPhone() != null && !mamaInfo.getPhone().equals("")) {
                        user_phone_info.setText(mamaInfo.getPhone());
                    } else {
                        // Unlike the other rows, the phone prompt is set as text, not as a hint.
                        // The phone value is not part of the modifyMamaInfo request.
                        user_phone_info.setText("请设置手机号");
                    }
                    //签名
                    if (mamaInfo.getUserSig() != null && !mamaInfo.getUserSig().equals("")) {
                        user_usersig_info.setText(mamaInfo.getUserSig());
                    } else {
                        user_usersig_info.setText("");
                        user_usersig_info.setHint("请设置签名");
                    }
                }

                //添加宝贝
                final List<MamaInfoRes.Mama.Baby> babies = mamaInfoRes.getMama().getBabies();
                // Both the list and the container are emptied first, so a reload after request
                // code 3 or 4 replaces the baby rows instead of appending duplicates.
                babyLayoutList.clear();
                item_user_info_baby.removeAllViews();
                if(babies!=null){
                    for (int i = 0; i < babies.size(); i++) {
                        // The loop index becomes the position extra used when editing that baby.
                        addBaby(babies.get(i),i);
                    }
                }
            }

        }
    }

    /**
     * 添加宝贝
     * @param baby
     */
    private void addBaby(final MamaInfoRes.Mama.Baby baby,final int positon) {
        // Inflates one baby row, fills it, and appends it to both item_user_info_baby and
        // babyLayoutList in the same order.
        View layout = LayoutInflater.from(UserInfoActivity.this)
                .inflate(R.layout.item_user_info_baby, null);
        // This local shadows the avatar field and refers to the baby row's own image.
        ImageView imageView_titlephoto = (ImageView) layout.findViewById(R.id.imageView_titlephoto);
        TextView baby_name = (TextView) layout.findViewById(R.id.baby_name);
        TextView baby_age = (TextView) layout.findViewById(R.id.baby_age);
        TextView baby_birthday = (TextView) layout.findViewById(R.id.baby_birthday);
        if (baby.getHeaderImg() != null && !baby.getHeaderImg().equals("")) {
            // Unlike the user avatar, the baby image path is given to the loader without a prefix.
            ImageLoader.getInstance().displayImage(baby.getHeaderImg(), imageView_titlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img, 999));
        } else {
            ImageLoader.getInstance().displayImage(null, imageView_titlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img, 999));
        }
        // String concatenation renders a null name or birthday as the text null.
        baby_name.setText(baby.getBabyName() + "");
        // Gender "0" picks 小公举; any other value, null included, picks 小王纸.
        if("0".equals(baby.getGender())){
            baby_age.setText("小公举");
        }else {
            baby_age.setText("小王纸");
        }
        baby_birthday.setText(baby.getBirthday() + "");
        // The Baby object is kept on the row's tag and read back in the click handler to become
        // the baby extra.
        layout.setTag(baby);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, AddBabyActivity.class);
                intent.putExtra("baby",(MamaInfoRes.Mama.Baby)v.getTag());
                intent.putExtra("position",positon);
                // Request code 4 makes onActivityResult reload the profile on RESULT_OK.
                startActivityForResult(intent,4);
            }
        });
        item_user_info_baby.addView(layout);
        babyLayoutList.add(layout);
    }
    /**
     * Wires every view, then starts the profile and address loads. It must run after
     * setContentView, since it looks the views up by id.
     */
    private void initView() {
        TextView textView_title = (TextView) findViewById(R.id.textView_title);
        View imageView_back = findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_right = (TextView) findViewById(R.id.textView_right);
        //上传
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog and the disabled button stay until the modifyMamaInfo reply
                // arrives.
                showLoading(false);
                textView_right.setClickable(false);
                upload();
            }
        });
        textView_title.setText("个人信息");
        View user_info_mama_layout = findViewById(R.id.user_info_mama_layout);
        imageView_titlephoto = (ImageView) findViewById(R.id.imageView_titlephoto);
        // A placeholder until the profile reply or a picked photo replaces it.
        imageView_titlephoto.setImageResource(R.mipmap.people1);
        item_user_info_baby= (LinearLayout) findViewById(R.id.item_user_info_baby);
        // The avatar row and the info rows share this activity as their listener; onClick tells
        // them apart by view id.
        user_info_mama_layout.setOnClickListener(this);

        View user_nick_layout = findViewById(R.id.user_nick_layout);
        // Every row includes the same layout, so the label and value are found by the shared ids
        // user_tips and user_info inside that row rather than from the activity.
        user_nick_tips = (TextView) user_nick_layout.findViewById(R.id.user_tips);
        user_nick_info = (TextView) user_nick_layout.findViewById(R.id.user_info);
        user_nick_layout.setOnClickListener(this);

        View user_area_layout = findViewById(R.id.user_area_layout);
        user_area_tips = (TextView) user_area_layout.findViewById(R.id.user_tips);
        user_area_info = (TextView) user_area_layout.findViewById(R.id.user_info);
        user_area_layout.setOnClickListener(this);

        View user_gender_layout = findViewById(R.id.user_gender_layout);
        user_gender_tips = (TextView) user_gender_layout.findViewById(R.id.user_tips);
        user_gender_info = (TextView) user_gender_layout.findViewById(R.id.user_info);
        user_gender_layout.setOnClickListener(this);

        View user_birthday_layout = findViewById(R.id.user_birthday_layout);
        user_birthday_tips = (TextView) user_birthday_layout.findViewById(R.id.user_tips);
        user_birthday_info = (TextView) user_birthday_layout.findViewById(R.id.user_info);
        user_birthday_layout.setOnClickListener(this);

        View user_phone_layout = findViewById(R.id.user_phone_layout);
        user_phone_tips = (TextView) user_phone_layout.findViewById(R.id.user_tips);
        user_phone_info = (TextView) user_phone_layout.findViewById(R.id.user_info);
        user_phone_layout.setOnClickListener(this);

        View user_usersig_layout = findViewById(R.id.user_usersig_layout);
        user_usersig_tips = (TextView) user_usersig_layout.findViewById(R.id.user_tips);
        user_usersig_info = (TextView) user_usersig_layout.findViewById(R.id.user_info);
        user_usersig_layout.setOnClickListener(this);

        add_baby_info = findViewById(R.id.add_baby_info);


        user_nick_tips.setText("昵称");
        user_area_tips.setText("区域");
        user_gender_tips.setText("性别");
        user_birthday_tips.setText("生日");
        user_phone_tips.setText("手机");
        user_usersig_tips.setText("签名");
        add_baby_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, AddBabyActivity.class);
                // Request code 3 reloads the profile on RESULT_OK, which redraws the baby list
                // with the new baby.
                startActivityForResult(intent,3);
            }
        });
        //获取毛管家信息
        getMamaInfo();
        // Started right after getMamaInfo; the profile and address replies can arrive in either
        // order.
        initCity();
    }

    @Override
    public void onClick(View v) {
        // Only the ids listed here react. Any other id, the phone row included, falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.user_info_mama_layout:
                showBottom(v);
                break;
            case R.id.user_nick_layout:
                setUserNick(v);
                break;
            case R.id.user_gender_layout:
                setGender(v);
                break;
            case R.id.user_birthday_layout:
                //设置生日
                setBirthday(v);
                break;
            case R.id.user_area_layout:
                //设置地区
                setArea(v);
                break;
            case R.id.user_usersig_layout:
                //设置签名
                setUserSign(v);
                break;
            default:
                break;
        }
    }

    /**
     * 设置用户昵称
     * @param v
     */
    private void setUserNick(View v) {
        // Opens the editor with request code 1 and without the current nickname; onActivityResult
        // reads the result back from the user_nick extra.
        Intent intent = new Intent(UserInfoActivity.this, SetUserNickActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 设置用户签名
     * @param v
     */
    private void setUserSign(View v) {
        Intent intent = new Intent(UserInfoActivity.this, SetUserSigActivity.class);
        // This passes the current text, "" while only the prompt 请设置签名 shows.
        intent.putExtra("userSign",user_usersig_info.getText());
        // onActivityResult reads the edited signature from the user_sig extra.
        startActivityForResult(intent, 2);
    }

    /**
     *  选择生日
     * @param v
     */
    private void setBirthday(View v) {
        // A fresh picker is built on each tap. The chosen date only changes the row text, which is
        // sent on save.
        TimePickerView timePick = PickerUtil.getBirthDayPick(this);
        timePick.setTitle("生日");
        timePick.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                user_birthday_info.setText(TimeUtil.getTime(date));
            }
        });
        timePick.show();
    }

    /**
     * 选择性别
     * @param v
     */
    private void setGender(View v) {
        // Option 0 is stored as code "1" (男) and any other option as "0" (女). This is the same
        // mapping onOkResponse uses when it shows the gender.
        OptionsPickerView<String> pick = PickerUtil.getGenderPick(this);
        pick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if(options1==0){
                    user_gender_info.setTag("1");
                    user_gender_info.setText("男");
                }else {
                    user_gender_info.setTag("0");
                    user_gender_info.setText("女");
                }
            }
        });
        pick.setCyclic(false);
        pick.setTitle("性别");
        pick.show();
    }

    /**
     * 选择区域
     * @param v
     */
    private void setArea(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Shows whatever lists the address chain has loaded so far.
        pvOptions.show();

    }


    /**
     * Shows a bottom popup with album, camera and cancel buttons; each button dismisses the popup
     * before acting.
     */
    private void showBottom(View v) {

        //手机取相册或者拍照
        View mAvatarView = getLayoutInflater().inflate(R.layout.choose_avatar, null, false);
        // The last argument makes the popup focusable, so it receives touches and key events such
        // as back before the activity does.
        final PopupWindow popupWindow = new PopupWindow(mAvatarView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        Button albumButton = (Button) mAvatarView.findViewById(R.id.choose_album);
        Button camButton = (Button) mAvatarView.findViewById(R.id.choose_cam);
        Button cancelButton = (Button) mAvatarView.findViewById(R.id.choose_cancel);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Results come back through this callback. A failure or cancel does nothing, so
                // iconPath and the avatar stay as they were.
                GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        setImageIcon(resultList);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
        camButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Same flow as the album, with the camera as the source.
                GalleryFinal.openCamera(2, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        setImageIcon(resultList);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Takes the first photo of the result list as the new avatar. It is only shown locally here
     * and is uploaded when the user saves.
     */
    private void setImageIcon(List<PhotoInfo> resultList) {
        iconPath = resultList.get(0).getPhotoPath();
        if (iconPath != null && !iconPath.equals("")) {
            ImageLoaderUtils.displayImageLocal(iconPath, imageView_titlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.people1, 999));
        } else {
            ImageLoaderUtils.displayImageLocal(null, imageView_titlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.people1, 999));
        }

    }

    /**
     * Only RESULT_OK results act, so a cancelled child leaves the row as it was. Codes 1 and 2
     * copy the returned text into the row, while 3 and 4 refetch the whole profile, which also
     * rebuilds the baby rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            //修改个人昵称的请求
            if (requestCode == 1) {
                user_nick_info.setText(data.getStringExtra("user_nick"));
            }
            //修改个人签名的请求
            if (requestCode == 2) {
                user_usersig_info.setText(data.getStringExtra("user_sig"));
            }
            //添加宝宝信息的请求
            if(requestCode==3){
                getMamaInfo();
            }
            //修改宝宝信息的请求
            if(requestCode==4){
                getMamaInfo();
            }
        }
    }

    //地址显示的方法
    private void initCity() {
        getPro();
    }

    /**
     * 获取省
     */
    private void getPro() {
        // Loads the province list and starts the address chain. On success it makes one slot per
        // province in every nested list and then fetches the cities of province 0.
        final ArrayList<Map<String, String>> proList = new ArrayList<>();
        final ArrayList<String> proStringList = new ArrayList<>();
        BaseRequest request = new BaseRequest();
        BaseRequest.DataEntity dataEntity = new BaseRequest.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgType("userAddressList");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "") + "");
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/adr/pro", request, ProRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                // The address endpoints treat "20010" as success, unlike the profile save, which
                // checks "00000".
                if ("20010".equals(responseObject.getResultCode())) {
                    ProRes proRes = JsonUtil.getObj(responseObject.getData(), ProRes.class);
                    for (ProRes.ProListEntity pro : proRes.getProList()) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", pro.getName());
                        map.put("code", pro.getCode());
                        proList.add(map);
                        proStringList.add(pro.getName());
                    }
                    allProList.addAll(proList);
                    allProStringList.addAll(proStringList);
                    // One empty slot per province is added to each nested list, so getCity can
                    // later use set(index, ...) for any province. Example: 3 provinces give 3
                    // empty city lists and 3 empty area lists.
                    for (Map map : allProList) {
                        allCityList.add(new ArrayList<Map<String, String>>());
                        allCityStringList.add(new ArrayList<String>());
                        allAreaStringList.add(new ArrayList<ArrayList<String>>());
                        allAreaList.add(new ArrayList<ArrayList<Map<String, String>>>());
                    }
                    // Only the first province's cities are fetched up front; the others load when
                    // the first wheel moves. This step needs at least one province in the reply.
                    getCity(0, allProList.get(0).get("code"), null);

                } else {
                    ToastUtils.ToastMakeText(activity, "获取地址失败");
                }
            }
        });
    }

    /**
     * 根据省code获取市
     *
     * @param index    位置
     * @param code     省code
     * @param callback 设置城市回调
     */
    private void getCity(final int index, String code, final WheelOptions.Callback callback) {
        // Fetches the cities of one province and stores them in slot index. When called from the
        // first wheel, callback lets the picker refresh that province once the cities are stored.
        final ArrayList<Map<String, String>> itemCityList = new ArrayList<>();
        final ArrayList<String> itemCityStringList = new ArrayList<>();
        CitiesReq request = new CitiesReq();
        CitiesReq.DataEntity dataEntity = new CitiesReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setAddressCode(code);
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgType("userAddressList");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(activity, "token", "") + "");
        request.setHeader(headerEntity);
        request.setData(dataEntity);
        OkHttpUtils.getInstance().post("api/adr/cities", request, CitiesRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("20010".equals(responseObject.getResultCode())) {
                    CitiesRes citiesRes = JsonUtil.getObj(responseObject.getData(), CitiesRes.class);
                    for (CitiesRes.CitiesListEntity city : citiesRes.getCitiesList()) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", city.getName());
                        map.put("code", city.getCode());
                        itemCityList.add(map);
                        itemCityStringList.add(city.getName());
                    }
                    // set, not add, replaces the slot getPro created, so refetching a province
                    // overwrites its cities in place.
                    allCityList.set(index, itemCityList);
                    allCityStringList.set(index, itemCityStringList);
                    // Each city of this province gets its own slot for its areas, filled by getArea.
                    for (int i = allAreaList.get(index).size(); i < itemCityList.size(); i++) {
                        // Starting from the current size keeps earlier slots. Example: a province
                        // with 2 cities grows its area list from 0 to 2 empty slots, and a repeat
                        // fetch adds none.
                        allAreaList.get(index).add(new ArrayList<Map<String, String>>());
                        allAreaStringList.get(index).add(new ArrayList<String>());
                    }
                    //获取区
                    getArea(index, 0, allProList.get(index).get("code"), itemCityList.get(0).get("code"), null);
                    // The picker callback runs as soon as the cities are stored, without waiting
                    // for the reply to the area request started just above.
                    if (callback != null) {
                        callback.callback(index);
                    }

                } else {
                    ToastUtils.ToastMakeText(activity, "获取地址失败");
                }
            }
        });
    }

    /**
     * 根据省code和市code获取区
     */
    private void getArea(final int provIndex, final int cityIndex, String provCode, String cityCode, final WheelOptions.Callback callback) {
        // Fetches the areas of one city and stores them at [provIndex][cityIndex]. Both slots must
        // already exist, created by getPro and getCity.
        final ArrayList<Map<String, String>> itemAreaList = new ArrayList<>();
        final ArrayList<String> itemAreaStringList = new ArrayList<>();
        AreasReq request = new AreasReq();
        AreasReq.DataEntity dataEntity = new AreasReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        dataEntity.setProvCode(provCode);
        dataEntity.setCityCode(cityCode);
        headerEntity.setClientRes("andriod");
        headerEntity.setMsgType("userAddressList");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(activity, "token", "") + "");
        request.setHeader(headerEntity);
        request.setData(dataEntity);
        OkHttpUtils.getInstance().post("api/adr/areas", request, AreasRes.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if ("20010".equals(responseObject.getResultCode())) {
                    AreasRes areasRes = JsonUtil.getObj(responseObject.getData(), AreasRes.class);
                    for (AreasRes.AreasListEntity area : areasRes.getAreasList()) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", area.getName());
                        map.put("code", area.getCode());
                        itemAreaList.add(map);
                        itemAreaStringList.add(area.getName());
                    }
                    // set replaces the placeholder list, which keeps the index alignment with
                    // allCityList.
                    allAreaList.get(provIndex).set(cityIndex, itemAreaList);
                    allAreaStringList.get(provIndex).set(cityIndex, itemAreaStringList);
                    if (callback != null) {
                        callback.callback(cityIndex);
                    }
                    // Every area reply calls setPicker again with the full lists and reselects
                    // (provIndex, cityIndex, 0). The picker has no data until the first area reply
                    // arrives.
                    updatePicker(provIndex, cityIndex);

                } else {
                    ToastUtils.ToastMakeText(activity, "获取地址失败");
                }
            }
        });
    }

    /**
     * Hands the three name lists to the shared picker and registers its three listeners again each
     * time, replacing the ones from the previous call.
     */
    private void updatePicker(int provIndex, int cityIndex) {
        //设置地址
        pvOptions.setPicker(allProStringList, allCityStringList, allAreaStringList, true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(provIndex, cityIndex, 0);
        pvOptions.setTitle("地区");
        // Moving the first wheel refetches that province's cities, even if they were already
        // loaded, and passes the picker's callback along.
        pvOptions.setOnItemOneListen(new WheelOptions.OnItemOneSelectListen() {
            @Override
            public void onItemOneListen(int index, WheelOptions.Callback callback) {
                //设置市
                getCity(index, allProList.get(index).get("code"), callback);
            }
        });
        // Moving the second wheel fetches the areas of that city, using the codes stored at the
        // same indices.
        pvOptions.setOnItemTwoListen(new WheelOptions.OnItemTwoSelectListen() {
            @Override
            public void onItemTwoListen(int index, int index2, WheelOptions.Callback callback) {
                //设置区
                getArea(index, index2, allProList.get(index).get("code"), allCityList.get(index).get(index2).get("code"), callback);

            }
        });
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The shown text joins the province, city and area names with no separator. The
                // codes array on the tag is not read by modifyMamaInfo, which sends only the text.
                user_area_info.setText(allProList.get(options1).get("name") + allCityList.get(options1).get(option2).get("name") + allAreaList.get(options1).get(option2).get(options3).get("name"));
                String[] codes = {allProList.get(options1).get("code"), allCityList.get(options1).get(option2).get("code"),
                        allAreaList.get(options1).get(option2).get(options3).get("code")};
                user_area_info.setTag(codes);
            }
        });
    }
}
