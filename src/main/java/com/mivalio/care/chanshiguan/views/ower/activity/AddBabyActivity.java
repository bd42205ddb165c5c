/*
 * Shows a form for adding a new baby or editing one passed in as the "baby" extra, and submits it
 * to the server. onCreate picks add or modify mode and fills the rows; each row's click handler
 * opens a picker, a nickname screen or a photo chooser and writes the result into its TextView.
 * The submit button disables itself, uploads a newly picked photo first if there is one, then
 * builds the request from the view texts and tags. Tags hold the values that are not shown as
 * text: the xuid, the gender code and the avatar URL. onOkResponse re-enables the button, and on
 * success it returns RESULT_OK and closes.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.photo.FileBean;
import com.mivalio.care.chanshiguan.model.request.BabyInfoReq;
import com.mivalio.care.chanshiguan.model.response.MamaInfoRes;
import com.mivalio.care.chanshiguan.utils.IHttpUtil;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.utils.PickerUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.utils.UploadImgUtil;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AddBabyActivity extends BaseActivity implements View.OnClickListener, OkHttpUtils.OnOkHttpListener {
    private TextView user_nick_info, user_gender_info, user_birthday_info;
    private AddBabyActivity context;
    private ImageView imageView_titlephoto;
    /**
     * Local path of a photo picked in this session; it stays null until setImageIcon runs, and a
     * non-null value makes postBabyInfo upload before posting.
     */
    private String iconPath;
    /**
     * Endpoint chosen in onCreate: the modify path when a baby extra is present, otherwise the add
     * path.
     */
    private String url;
    /**
     * Chooses the request msgType in postInfo; it must stay consistent with url.
     */
    private boolean isAdd = true;
    private TextView textView_right;
    /**
     * Bound to the main looper so postInfo can read and write views even when the upload callback
     * arrives on another thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baby);
        context = this;
        handler = new Handler(getMainLooper());

        TextView textView_title = (TextView) findViewById(R.id.textView_title);

        View user_info_mama_layout = findViewById(R.id.user_info_mama_layout);
        imageView_titlephoto = (ImageView) findViewById(R.id.imageView_titlephoto);
        imageView_titlephoto.setImageResource(R.mipmap.tx_img);
        user_info_mama_layout.setOnClickListener(this);
        //昵称   >>
        View user_nick_layout = findViewById(R.id.user_nick_layout);
        TextView user_nick_tips = (TextView) user_nick_layout.findViewById(R.id.user_tips);
        user_nick_info = (TextView) user_nick_layout.findViewById(R.id.user_info);
        user_nick_layout.setOnClickListener(this);
        //性别  >>
        View user_gender_layout = findViewById(R.id.user_gender_layout);
        TextView user_gender_tips = (TextView) user_gender_layout.findViewById(R.id.user_tips);
        user_gender_info = (TextView) user_gender_layout.findViewById(R.id.user_info);
        user_gender_layout.setOnClickListener(this);
        //生日  >>
        View user_birthday_layout = findViewById(R.id.user_birthday_layout);
        TextView user_birthday_tips = (TextView) user_birthday_layout.findViewById(R.id.user_tips);
        user_birthday_info = (TextView) user_birthday_layout.findViewById(R.id.user_info);
        user_birthday_layout.setOnClickListener(this);

        user_nick_tips.setText("昵称");
        user_gender_tips.setText("性别");
        user_birthday_tips.setText("生日");

        View imageView_back = findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        textView_right = (TextView) findViewById(R.id.textView_right);
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays unclickable until onOkResponse re-enables it, which blocks a
                // second submit while a request is in flight.
                showLoading(false);
                textView_right.setClickable(false);
                postBabyInfo();
            }
        });

        // A non-null baby switches to edit mode; in add mode the view tags stay null, so the
        // request carries a null xuid, gender and image unless they are set later.
        MamaInfoRes.Mama.Baby baby = getIntent().getParcelableExtra("baby");
        if (baby != null) {
            textView_title.setText("修改宝宝信息");

            isAdd = false;
            url = "api/mama/modifyBabyInfo";

            ImageLoader.getInstance().displayImage(baby.getHeaderImg(), imageView_titlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img, 999));
            // The xuid is parked on the nickname view's tag, so postInfo can send it back to
            // identify which baby to modify.
            user_nick_info.setTag(baby.getXuid());
            user_nick_info.setText(String.valueOf(baby.getBabyName()));
            // The gender code goes into the tag, and only the label is shown: code "1" displays 男,
            // and any other value displays 女.
            user_gender_info.setTag(baby.getGender());
            user_gender_info.setText("1".equals(baby.getGender()) ? "男" : "女");
            user_birthday_info.setText(String.valueOf(baby.getBirthday()));
            // Seeding the tag with the existing image URL keeps the current avatar when no new
            // photo is picked.
            imageView_titlephoto.setTag(baby.getHeaderImg());

        } else {
            textView_title.setText("新增宝宝信息");
            url = "api/mama/addBabyInfo";
            isAdd = true;
        }
    }

    private void postBabyInfo() {
        // With no new photo, the form is posted at once. Otherwise the upload must finish first,
        // because its callback writes the uploaded URL into the image tag that postInfo reads.
        if (iconPath == null) {
            postInfo();
        } else {
            UploadImgUtil.getInstance().uploadImg(context, iconPath, new IHttpUtil() {
                @Override
                public void callBackResult(FileBean fileBean) {
                    // The server file path is appended to a fixed media base, and the result
                    // replaces the tag that postInfo sends as headerImg.
                    imageView_titlephoto.setTag("http://res.media-host.example/media/" + fileBean.getFilePath());
                    postInfo();
                }
            });
        }
    }

    private void postInfo() {
        // Posting to the main-thread handler means the views are read on the UI thread, whichever
        // thread invoked this method.
        handler.post(new Runnable() {
            @Override
            public void run() {
                BabyInfoReq request = new BabyInfoReq();

                BabyInfoReq.DataEntity dataEntity = new BabyInfoReq.DataEntity();
                BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();

                dataEntity.setXuid((String) user_nick_info.getTag());//取出作为标识的xuid
                dataEntity.setBabyName(user_nick_info.getText().toString());
                dataEntity.setGender((String) user_gender_info.getTag());
                dataEntity.setBirthday(user_birthday_info.getText().toString());
                dataEntity.setHeaderImg((String) imageView_titlephoto.getTag());

                headerEntity.setClientRes("andriod");
                // A fresh random UUID per request, so each submission gets a distinct msgId.
                headerEntity.setMsgId(UUID.randomUUID().toString());
                if (isAdd) {
                    headerEntity.setMsgType("addBabyInfo");
                } else {
                    headerEntity.setMsgType("modifyBabyInfo");
                }
                headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
                // The token is read from shared preferences at send time; appending "" turns the
                // stored value into a String.
                headerEntity.setToken(SPUtils.getParam(context, "token", "") + "");
                //为数据添加信息
                request.setData(dataEntity);
                request.setHeader(headerEntity);

                //网络请求
                OkHttpUtils.getInstance().post(url, request, BaseResponse.class, context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each of the four form rows opens its own editor; other ids fall through and do nothing.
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
                setBirthday(v);
                break;
        }
    }

    private void showBottom(View v) {
        View mAvatarView = getLayoutInflater().inflate(R.layout.choose_avatar, null, false);
        // The focusable popup is anchored to the bottom of the window. Each button dismisses it
        // before acting, and Cancel does nothing else.
        final PopupWindow popupWindow = new PopupWindow(mAvatarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        Button albumButton = (Button) mAvatarView.findViewById(R.id.choose_album);
        Button camButton = (Button) mAvatarView.findViewById(R.id.choose_cam);
        Button cancelButton = (Button) mAvatarView.findViewById(R.id.choose_cancel);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Request code 1 picks a single photo from the gallery. Failures are ignored, so
                // iconPath keeps its previous value.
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
                // Request code 2 takes a photo with the camera and goes through the same
                // setImageIcon path as the gallery.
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

    private void setImageIcon(List<PhotoInfo> resultList) {
        // Only the first returned photo is used. Its path is kept for upload at submit time and is
        // shown at once as a round preview.
        iconPath = resultList.get(0).getPhotoPath();
        ImageLoaderUtils.displayImageLocal(iconPath, imageView_titlephoto, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img, 999));
    }


    private void setUserNick(View v) {
        // Request code 1 here is matched in onActivityResult to read the nickname back.
        startActivityForResult(new Intent(this, SetUserNickActivity.class), 1);
    }

    private void setGender(View v) {
        OptionsPickerView<String> pick = PickerUtil.getGenderPick(this);
        pick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Picker index 0 maps to gender code "1" (男), and every other index maps to "0"
                // (女). These are the codes postInfo sends from the tag.
                if (options1 == 0) {
                    user_gender_info.setTag("1");
                    user_gender_info.setText("男");
                } else {
                    user_gender_info.setTag("0");
                    user_gender_info.setText("女");
                }
            }
        });
        pick.setCyclic(false);
        pick.setTitle("性别");
        pick.show();
    }

    private void setBirthday(View v) {
        TimePickerView timePick = PickerUtil.getBirthDayPick(this);
        timePick.setTitle("生日");
        timePick.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Only the formatted text is stored, and postInfo sends this text as the birthday.
                user_birthday_info.setText(TimeUtil.getTime(date));
            }
        });
        timePick.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current nickname unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                user_nick_info.setText(data.getStringExtra("user_nick"));
            }
        }
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        dismissLoading();
        textView_right.setClickable(true);
        // Result code "00000" is treated as success and shows the server's own message. Any other
        // code shows a generic failure toast and keeps the form open.
        if ("00000".equals(responseObject.getResultCode())) {
            ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
            Intent intent = new Intent();
            // RESULT_OK tells the caller that baby data changed; the intent has no extras.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.ToastMakeText(this, "操作失败");

        }

    }

}
