/*
 * Edits one crowdfunding entry. On start it fetches the entry by cfNum and a material record by
 * mlId, fills the form from the replies, and lets the user add photos, one video and one audio
 * clip. When the user saves or submits, isOKPost checks the form and queues every local file in
 * designSketchlist. UploadImgBatch uploads that queue and maps the results back onto the media
 * lists, then SaveCF posts the entry, and onOkResponse handles each reply by its request URL. The
 * shared path lists hold either server addresses beginning with "http" or local file paths, and
 * that prefix test decides what gets uploaded and what is sent by name. An entry whose status is 3
 * is shown read-only.
 */
package com.mivalio.care.chanshiguan.views.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.http.BaseResponse;
import com.mivalio.care.chanshiguan.http.OkHttpUtils;
import com.mivalio.care.chanshiguan.model.photo.FileBean;
import com.mivalio.care.chanshiguan.model.request.CrowdFundInfoReq;
import com.mivalio.care.chanshiguan.model.request.MaterialReq;
import com.mivalio.care.chanshiguan.model.request.SaveCFReq;
import com.mivalio.care.chanshiguan.model.response.CFInfoRes;
import com.mivalio.care.chanshiguan.model.response.DesignerRes;
import com.mivalio.care.chanshiguan.model.response.MaterRes;
import com.mivalio.care.chanshiguan.utils.GetPathFromURIUtils;
import com.mivalio.care.chanshiguan.utils.IHttpMoreUtil;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.utils.JsonUtil;
import com.mivalio.care.chanshiguan.utils.PickerUtil;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.utils.UploadImgUtil;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;
import com.mivalio.care.chanshiguan.views.ower.activity.MyWorksActivity_;
import com.mivalio.care.chanshiguan.views.widget.GridViewInScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_home_adddescribe1)
public class EditDescribeActivity extends BaseActivity implements View.OnClickListener{
    @ViewById
    EditText editText_des,editText_crow;
    @ViewById
    TextView cast_day;
    @ViewById
    TextView textView_cftitle,textViow_num,textView_price;
    /**
     * title and description receive the values of the loaded entry. type is "0" for submit or "1"
     * for save; the click handler sets it and the modifyCf reply reads it back to choose the toast
     * text.
     */
    private String description,title,type;
    private long designerId;
    /**
     * Copied from the loaded entry in the api/cf/get reply and sent back as is by SaveCF.
     */
    private long price;
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Number of days, 7 to 16 from the picker, or whatever the loaded entry held; SaveCF parses it
     * again from cast_day before sending.
     */
    private int CFtime;
    private ImgListAdapter12 imgListAdapter12;
    private ImgListAdapter13 imgListAdapter13;
    /**
     * Names sent in the save request, rebuilt from scratch by UploadImgBatch on every save: names
     * of files already on the server (prefix stripped) first, then names returned by the upload.
     */
    private ArrayList<String> imglist;
    private ArrayList<String> audiolist;
    private ArrayList<String> videolist;
    private ArrayList<String> videoTitleImgList;
    /**
     * Local paths waiting for upload, in the order videos, audio, photos, video title images.
     * UploadImgBatch depends on this order when it matches upload results to files.
     */
    private ArrayList<String> designSketchlist;

    @ViewById(R.id.rl_ac_home)
    RelativeLayout rl_ac_home;
    @ViewById
    GridViewInScrollView gridView_imglist,gridView_imglists;

    /**
     * Popups 0 to 2 are inflated on first use and reused afterwards; popup 3, the recorder panel,
     * is rebuilt each time it opens.
     */
    private View popView,popView1,popView2,popView3;
    private RelativeLayout layout_shadow,layout_shadow1,layout_shadow2,layout_shadow3;
    private PopupWindow popupWindow,popupWindow1,popupWindow2,popupWindow3;
    /**
     * Exists only while a recording is in progress; stopRecord releases it and sets it back to
     * null.
     */
    private MediaRecorder mMediaRecorder;
    private File mRecAudioFile;
    private String audioPath;

    /**
     * Order amount from the material reply; SaveCF sends it as num.
     */
    private int sorderamount;
    private long PhotoId;
    private String SysUserName;
    /**
     * Bound by id, but startRecord and stopRecord reassign both fields from popView3, because the
     * recording buttons they toggle live in that popup.
     */
    @ViewById(R.id.textView_dcim3)
    ImageButton textView_dcim3;
    @ViewById(R.id.textView_take3)
    ImageButton textView_take3;
    @ViewById(R.id.veido_delete_btn)
    ImageView veido_delete_btn;
    @ViewById(R.id.audio_delete_btn)
    ImageView audio_delete_btn;
    @ViewById
    ImageView imageView_img, imageView_video, imageView_audio, imageView_1, imageView_audio1;
    @ViewById
    RelativeLayout layout_video1;
    @ViewById(R.id.textView_commit)
    TextView textView_commit;
    @ViewById(R.id.textView_save)
    TextView textView_save;
    @ViewById(R.id.textView_title)
    TextView textView_title;

    /**
     * Request codes for onActivityResult: FROM_VIDEO is the gallery video picker, FROM_VIDEOS the
     * camera capture, FROM_AUTIO the media-store audio picker, FROM_AUTIOS the amr chooser,
     * PHOTO_LIST the photo browser.
     */
    private static final int FROM_AUTIO = 0x0065;
    public static final int FROM_AUTIOS = 0x0069;
    private static final int FROM_VIDEO = 0x0066;
    public static final int FROM_VIDEOS = 0x0068;
    public static final int PHOTO_LIST = 0x0067;
    /**
     * Mirrors photolist.size() after each change. It hides the add-photo button at 9 and caps the
     * gallery selection at 9 minus this count.
     */
    private int imgnum = 0;
    /**
     * Clip lengths in seconds, read from the duration metadata; both stay 0 until a clip is loaded
     * from a file.
     */
    private double videotime = 0;
    private double audiotime = 0;
    private MyCount myCount;
    /**
     * photolist is the editable photo grid; photolists holds design sketches from the server and
     * is shown in a second grid that has no delete button.
     */
    private ArrayList<PhotoInfo> photolist = new ArrayList<>();
    private ArrayList<PhotoInfo> photolists = new ArrayList<>();
    /**
     * Each list holds at most one entry through the normal UI. An entry is either a full server
     * address beginning with "http" or a local file path.
     */
    private ArrayList<String> audiopathlist = new ArrayList<>();
    private ArrayList<String> videopathlist = new ArrayList<>();
    private ArrayList<String> videoTitleImgpathlist = new ArrayList<>();

    private DisplayImageOptions options;
    private Long cfId;
    private List<FileBean> fileBeanlist;
    /**
     * mlId selects the material record fetched in init; cfNum selects the entry fetched by
     * getCrowdFundinfo and is sent back in SaveCF.
     */
    @Extra
    long mlId;
    @Extra
    String labelId,cfNum;
    private String vedioPath;
    /**
     * 3 means editable and 0 means read-only. It is set from the entry's status, and
     * ImgListAdapter12 reads it to decide whether each photo shows a delete button.
     */
    private int cfType = 0;
    @Extra
    int cfStatus;
    @ViewById(R.id.imageView_back)
    ImageView imageView_back;
    @ViewById(R.id.edit_ml_ll)
    LinearLayout edit_ml_ll;
    @ViewById(R.id.rl_day_select)
    RelativeLayout rl_day_select;
    @Click({R.id.imageView_back, R.id.imageView_img, R.id.rl_day_select, R.id.imageView_video,
            R.id.layout_video1,R.id.imageView_audio,R.id.imageView_audio1,R.id.textView_save,R.id.textView_commit})
    void click(View view) {
        switch (view.getId()){
            case R.id.imageView_back:
                // Confirming leaves the screen without saving anything; cancelling only closes the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("返回上一步将移除已添加的信息,确认返回吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditDescribeActivity.this.finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.imageView_img:
                // The photo source popup opens only while fewer than nine photos are held;
                // otherwise a toast is shown and no popup opens.
                if(photolist.size()<9){
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showPopWindow(rl_ac_home);
                }else {
                    ToastUtils.ToastMakeText(this,"最多只能上传八张图片");
                    return;
                }
                break;
            case R.id.rl_day_select:
                showDayPicker(rl_ac_home);
                break;
            case R.id.imageView_video:
                // Only one video may be held, so the source popup is offered only while
                // videopathlist is empty.
                if(videopathlist.size()<1){
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showPopWindow1(rl_ac_home);
                }else {
                    ToastUtils.ToastMakeText(this,"最多上传一个视频");
                    return;
                }
                break;
            case R.id.layout_video1:
                // layout_video1 becomes visible only after a video is added and is hidden again by
                // deleteVedio, so a tap here normally finds an entry at index 0. Server videos
                // play in BBVideoPlayer; local files go to any system viewer.
                if(videopathlist.get(0).startsWith("http",0)){
                    Intent intent=new Intent(this, BBVideoPlayer.class);
                    intent.putExtra("url",videopathlist.get(0));
                    // The player receives a cache file path under the external storage directory,
                    // named by the current time in milliseconds, so each playback gets its own
                    // file.
                    intent.putExtra("cache",Environment.getExternalStorageDirectory().getAbsolutePath()+"/yimama/"+System.currentTimeMillis()+".mp4");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("file://"+videopathlist.get(0));
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
                }
                break;
            case R.id.imageView_audio:
                if(audiopathlist.size()<1){
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showPopWindow3(rl_ac_home);
                }else {
                    ToastUtils.ToastMakeText(this,"最多上传一个语音");
                    return;
                }
                break;
            case R.id.imageView_audio1:
                if(audiopathlist.get(0).startsWith("http",0)){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(audiopathlist.get(0));
                    intent.setDataAndType(uri, "audio/mp3");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("file://"+audiopathlist.get(0));
                    intent.setDataAndType(uri, "audio/*");
                    startActivity(intent);
                }
                break;
            case R.id.textView_save:
                // Saving runs in three steps: isOKPost validates the form and queues local files,
                // UploadImgBatch uploads them, and only its callback calls SaveCF with "1". The
                // type field is set here so the reply handler knows which action finished.
                if(isOKPost()) {
                    showLoading();
                    type="1";
                    UploadImgBatch(designSketchlist,"1");
                }
                break;
            case R.id.textView_commit:
                // Same path as save, but sends "0", which the server receives as temporarySave and
                // which the reply handler shows as a successful submit.
                if(isOKPost()){
                    showLoading();
                    type="0";
                    UploadImgBatch(designSketchlist,"0");
                }
                break;
        }
    }
    private void showDayPicker(View v) {
        // PickerUtil builds the day picker; the listener below turns the chosen index into a day
        // count shown in cast_day.
        OptionsPickerView<String> pick = PickerUtil.getDayPick(this);

        pick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Index i maps to 7 + i days for i from 0 to 9; for example index 3 writes "10".
                // An index outside that range leaves cast_day unchanged.
                for (int i = 0; i < 10; i++) {
                    if (options1 == i) {
                        cast_day.setText("" + (7+i));
                    }
                }
            }
        });
        pick.setCyclic(false);
        pick.setTitle("时间范围");
        pick.show();
    }

    @AfterViews
    void init() {
        // Display options for the video frame that ImageLoader loads into imageView_1 in the
        // api/cf/get reply.
        options = ImageLoaderUtils.getDisplayImageOptionLoadImg();
        dismissLoading();
        // Sends the api/cf/get request for the entry; the api/mt/get request follows below. Both
        // replies arrive in onOkResponse, matched by URL, and nothing here orders one before the
        // other.
        initIntent();
        initView();
        //模板编辑时显示编辑模板相关信息
        getMaterialById(mlId);
    }

    private void initIntent() {
        getCrowdFundinfo();
    }

    public void initView() {
        // The adapters wrap the same list objects the activity edits, so changing photolist or
        // photolists and calling notifyDataSetChanged is enough to refresh a grid.
        imgListAdapter12 = new ImgListAdapter12(this,photolist);
        imgListAdapter13 = new ImgListAdapter13(this,photolists);
        gridView_imglist.setAdapter(imgListAdapter12);
        gridView_imglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the photo browser at the tapped position with the whole list, under the
                // PHOTO_LIST request code.
                Intent intent = new Intent(EditDescribeActivity.this, ImageBrowseDelActivity1_.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("PHOTOLIST", photolist);
                startActivityForResult(intent, PHOTO_LIST);
            }
        });
        gridView_imglists.setAdapter(imgListAdapter13);
        gridView_imglists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EditDescribeActivity.this, ImageBrowseDelActivity1_.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("PHOTOLIST", photolists);
                startActivityForResult(intent, PHOTO_LIST);
            }
        });
        // The request and upload lists are created here, so isOKPost, UploadImgBatch and SaveCF
        // assume initView has run.
        imglist = new ArrayList<>();
        audiolist = new ArrayList<>();
        videolist = new ArrayList<>();
        videoTitleImgList = new ArrayList<>();
        designSketchlist = new ArrayList<>();
        fileBeanlist = new ArrayList<>();
    }
    //移除视频
    public void deleteVedio(View view) {
        // On confirm, the video and its title image path are cleared together so a stale frame is
        // not uploaded with the next video; the add-video button returns.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加视频吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                videopathlist.clear();
                videoTitleImgpathlist.clear();
                imageView_1.setBackgroundResource(0);
                layout_video1.setVisibility(View.GONE);
                imageView_video.setVisibility(View.VISIBLE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //移除语音
    public void deleteAudio(View view) {
        // On confirm, the audio entry is cleared, audiotime is reset to 0, and the add-audio
        // button returns in place of the play and delete buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加语音吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                audiopathlist.clear();
                audio_delete_btn.setVisibility(View.GONE);
                imageView_audio1.setVisibility(View.GONE);
                imageView_audio.setVisibility(View.VISIBLE);
                audiotime=0;
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //根据模板ID查询模板详情
    private void getMaterialById(long id) {
        // Asks for the material record by id. Like the other requests here, the header carries
        // client "android", a random UUID as message id, a timestamp and the stored token; the
        // reply is handled in the api/mt/get branch.
        MaterialReq request=new MaterialReq();
        MaterialReq.DataEntity dataEntity=new MaterialReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();

        dataEntity.setId(id);

        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("queryMaterial");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        // Appending "" turns whatever getParam returns into a String; if no token is stored, the
        // default "" is sent.
        headerEntity.setToken(SPUtils.getParam(this, "token", "")+"");
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/mt/get",request, DesignerRes.class, this);
    }

    //验证表单是否已完成
    public boolean isOKPost(){
        // Checks run in this order: name, description, photo count, video length, audio length.
        // The first failure shows a toast and returns false before designSketchlist is touched.
        if (TextUtils.isEmpty(editText_crow.getText().toString().trim())) {
            ToastUtils.ToastMakeText(this, "请输入众筹名称");
            return false;
        }
        if (TextUtils.isEmpty(editText_des.getText().toString().trim())) {
            ToastUtils.ToastMakeText(this, "请输入爱心众筹描述");
            return false;
        }
        if(photolist.size()>0){
            if(photolist.size()>9){
                ToastUtils.ToastMakeText(this, "最多上传9张图片");
                return false;
            }
        }
        if(videopathlist.size()>0){
            // The cast truncates the duration: 60.9 s becomes 60 and passes, while 61.0 s fails.
            if (((int) videotime) > 60) {
                ToastUtils.ToastMakeText(this, "视频时长超过1分钟");
                return false;
            }
        }
        if(audiopathlist.size()>0){
            if (((int) audiotime) > 60) {
                ToastUtils.ToastMakeText(this, "音频时长超过1分钟");
                return false;
            }
        }
        // Rebuilt on every call. Without the clear, a second tap would queue the same files twice
        // and move every later upload result onto the wrong file.
        designSketchlist.clear();
        for(int i=0;i<videopathlist.size();i++){
            if(!videopathlist.get(i).startsWith("http",0)){
                designSketchlist.add(videopathlist.get(i));
            }
        }
        for(int i=0;i<audiopathlist.size();i++){
            if(!audiopathlist.get(i).startsWith("http",0)){
                designSketchlist.add(audiopathlist.get(i));
            }
        }
        for(int i=0;i<photolist.size();i++){
            if(!photolist.get(i).getPhotoPath().startsWith("http",0)){
                designSketchlist.add(photolist.get(i).getPhotoPath());
            }
        }
        for(int i=0;i<videoTitleImgpathlist.size();i++){
            if(!videoTitleImgpathlist.get(i).startsWith("http",0)){
                designSketchlist.add(videoTitleImgpathlist.get(i));
            }
        }
        return true;
    }

    //保存爱心众筹信息
    private void SaveCF(String type){
        // Runs only from the upload callback, after imglist, audiolist, videolist and
        // videoTitleImgList hold server-side names.
        showLoading();
        SaveCFReq.DataEntity.cfBasicMsg cMsg=new SaveCFReq.DataEntity.cfBasicMsg();
        // cfName is set twice; the call with the trimmed edit-text value further down is the one
        // that stays.
        cMsg.setCfName(title);
        cMsg.setNum(sorderamount);
        cMsg.setPrice(price);
        // cast_day must hold a whole number, which the day picker or the loaded entry puts there;
        // the value is read again at send time so a new choice in the picker is included.
        CFtime=Integer.parseInt(cast_day.getText().toString());
        cMsg.setCfTime(CFtime);
        cMsg.setMlId(mlId);
        cMsg.setCfName(editText_crow.getText().toString().trim());
        cMsg.setDescription(editText_des.getText().toString().trim());
        cMsg.setCustomerId(0L);
        cMsg.setCfNum(cfNum);
        cMsg.setCustomerName("SysUserName");
        cMsg.setDesignerId(designerId);
        cMsg.setDesignerName("");
        SaveCFReq request=new SaveCFReq();
        SaveCFReq.DataEntity dataEntity=new SaveCFReq.DataEntity();
        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();

        // "0" submits and "1" saves, passed on from the button that started the upload.
        dataEntity.setTemporarySave(type);
        dataEntity.setCfBasicMsg(cMsg);
        dataEntity.setImgList(imglist);
        dataEntity.setAudioList(audiolist);
        dataEntity.setVideoList(videolist);
        dataEntity.setVideoTitleImgList(videoTitleImgList);

        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("cf");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "")+"");
        request.setData(dataEntity);
        request.setHeader(headerEntity);
        // The reply comes back to onOkResponse under the URL "api/cf/modifyCf".
        OkHttpUtils.getInstance().post("api/cf/modifyCf",request,BaseResponse.class,this);
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Each reply carries the URL it was posted to. That URL picks the branch, so a new request
        // needs a matching case here.
        switch (responseObject.getUrl()){
            case "api/cf/get":
                // For api/cf/get the code that counts as success is "20020"; the other two
                // branches check for "00000".
                if("20020".equals(responseObject.getResultCode())){
                    // The reply nests JSON inside strings: data is read as CFInfoRes, its cf
                    // string is parsed again, and that object's msg string is parsed a third time.
                    CFInfoRes mCFInfoRes = JsonUtil.getObj(responseObject.getData(), CFInfoRes.class);
                    CFInfoRes.CFInfo_cf cf = JSON.parseObject(mCFInfoRes.getCf(), CFInfoRes.CFInfo_cf.class);
                    CFInfoRes.CFInfo_cf.CFInfo_cf_msg msg = JSON.parseObject(cf.getMsg(), CFInfoRes.CFInfo_cf.CFInfo_cf_msg.class);
                    if(msg!=null){
                        // Status 3 locks the form (title "众筹审核中") and sets cfType to 0; any other
                        // status opens the editing controls and sets cfType to 3. cfType is set
                        // before the grids are filled, so the photo adapter binds with the right
                        // mode.
                        if(msg.getCfSta()!=3){
                            textView_title.setText("众筹描述");
                            edit_ml_ll.setVisibility(View.VISIBLE);
                            veido_delete_btn.setVisibility(View.VISIBLE);
                            imageView_img.setVisibility(View.VISIBLE);
                            imageView_video.setVisibility(View.VISIBLE);
                            imageView_audio.setVisibility(View.VISIBLE);
                            cfType=3;
                        }else {
                            textView_title.setText("众筹审核中");
                            rl_day_select.setEnabled(false);
                            editText_crow.setEnabled(false);
                            editText_des.setEnabled(false);
                            edit_ml_ll.setVisibility(View.GONE);
                            veido_delete_btn.setVisibility(View.GONE);
                            audio_delete_btn.setVisibility(View.GONE);
                            imageView_img.setVisibility(View.GONE);
                            imageView_img.setEnabled(false);
                            imageView_video.setVisibility(View.GONE);
                            imageView_audio.setVisibility(View.GONE);
                            cfType=0;
                        }
                        // The loaded values go both into fields (price, cfId, title, description)
                        // and into the form, and CFtime is parsed back from the text just written.
                        price = msg.getPrice();
                        cfId=msg.getCfId();
                        title = msg.getCfName();
                        description = msg.getDescription();
                        editText_crow.setText(title);
                        editText_des.setText(description);
                        cast_day.setText(""+msg.getCfTime());
                        CFtime = Integer.parseInt(cast_day.getText().toString());
                        List<CFInfoRes.CFInfo_cf.CFInfo_cf_msg.CFInfo_img> image=msg.getImgList();
                        // Back and front design sketches, when present, go into photolists for the
                        // read-only second grid, in that order.
                        if(msg.getDesignSketchBehind()!=null && !msg.getDesignSketchBehind().equals("")){
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoPath("http://res.cdn.example/media/"+msg.getDesignSketchBehind());
                            photolists.add(photoInfo);
                        }
                        if(msg.getDesignSketchFront()!=null && !msg.getDesignSketchFront().equals("")){
                            PhotoInfo photoInfo1 = new PhotoInfo();
                            photoInfo1.setPhotoPath("http://res.cdn.example/media/"+msg.getDesignSketchFront());
                            photolists.add(photoInfo1);
                        }
                        imgListAdapter13.notifyDataSetChanged();
                        // Loaded image names get the media prefix, so they begin with "http".
                        // isOKPost then leaves them out of the upload, and UploadImgBatch strips
                        // the prefix to send the bare names.
                        if(image!=null&&image.size()>0){
                            for(int j=0;j<image.size();j++) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPhotoPath("http://res.cdn.example/media/"+image.get(j).getUrl());
                                photolist.add(photoInfo);
                            }
                            imgListAdapter12.notifyDataSetChanged();
                            imgnum = photolist.size();
                            // With nine photos loaded the add button is hidden, just as in
                            // setImageList.
                            if (imgnum == 9) {
                                imageView_img.setVisibility(View.GONE);
                            } else {
                                imageView_img.setVisibility(View.VISIBLE);
                            }
                        }
                        List<CFInfoRes.CFInfo_cf.CFInfo_cf_msg.CFInfo_video> video=msg.getVideoList();
                        if(video!=null&&video.size()>0){
                            // Clearing first keeps a single video; only the first server entry is
                            // used. The title image path is added even when snapImg is empty, but
                            // then ImageLoader receives a null URI instead of the bare prefix.
                            videoTitleImgpathlist.clear();
                            videopathlist.clear();
                            videopathlist.add("http://res.cdn.example/media/"+video.get(0).getUrl());
                            videoTitleImgpathlist.add("http://res.cdn.example/media/"+video.get(0).getSnapImg());
                            if(video.get(0).getSnapImg()!=null&&!video.get(0).getSnapImg().equals("")) {
                                ImageLoader.getInstance().displayImage("http://res.cdn.example/media/"+video.get(0).getSnapImg(), imageView_1, options);
                            }else {
                                ImageLoader.getInstance().displayImage(null, imageView_1, options);
                            }
                            Log.i(">>>videotime",videotime+"");
                            layout_video1.setVisibility(View.VISIBLE);
                            imageView_video.setVisibility(View.GONE);
                        }
                        List<CFInfoRes.CFInfo_cf.CFInfo_cf_msg.CFInfo_audio> audio=msg.getAudioList();
                        // Only the first server audio entry is taken; the play and delete buttons
                        // replace the add button.
                        if(audio!=null&&audio.size()>0){
                            audiopathlist.add("http://res.cdn.example/media/"+audio.get(0).getUrl());
                            audio_delete_btn.setVisibility(View.VISIBLE);
                            imageView_audio1.setVisibility(View.VISIBLE);
                            imageView_audio.setVisibility(View.GONE);
                            Log.i(">>>audiotime",audiotime+"");
                        }
                    }
                }else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
            case "api/cf/modifyCf":
                // The loading indicator shown by the save or submit click is cleared here,
                // whatever the result code.
                dismissLoading();
                if("00000".equals(responseObject.getResultCode())){
                    if("0".equals(type)){
                        ToastUtils.ToastMakeText(this, "提交成功!");
                    }else {
                        ToastUtils.ToastMakeText(this, "保存成功");
                    }
                    // On success the works list opens and this screen closes; on failure the
                    // server message is shown and the form stays as it was.
                    MyWorksActivity_.intent(this).start();
                    finish();
                }else {
                    ToastUtils.ToastMakeText(this, responseObject.getResultMsg());
                }
                break;
            case "api/mt/get":
                // mdata is a JSON string parsed separately. The price is divided by 100 as a float
                // for display: 12345 shows as "￥123.45".
                if("00000".equals(responseObject.getResultCode())){
                    MaterRes data = JsonUtil.getObj(responseObject.getData(), MaterRes.class);
                    MaterRes.Product product = JSON.parseObject(data.getMdata(), MaterRes.Product.class);
                    textView_cftitle.setText(product.getDescription());
                    sorderamount = product.getSorderamount();
                    textViow_num.setText(product.getSorderamount()+"");
                    textView_price.setText("￥" + ((float) product.getPrice() / 100));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The camera wrote to vedioPath, which saveVedio chose before launching it, so no
            // returned intent is needed.
            case FROM_VIDEOS:
                if (resultCode == RESULT_OK) {
                    videopathlist.add(vedioPath);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(vedioPath);
                    Bitmap bitmap = media.getFrameAtTime();
                    imageView_1.setImageBitmap(bitmap);
                    // The frame is written to a fixed file name by saveBitmap, so each new video
                    // overwrites the previous title image file before its path is queued.
                    videoTitleImgpathlist.add(saveBitmap(bitmap, "videoTitleImg"));
                    // The duration metadata is in milliseconds as text: "45500" becomes 45.5
                    // seconds.
                    String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    videotime = Double.parseDouble(time) / 1000;
                    Log.i(">>>videotime",videotime+"");
                    layout_video1.setVisibility(View.VISIBLE);
                    imageView_video.setVisibility(View.GONE);
                }
                break;
            case FROM_VIDEO:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns a content URI; GetPathFromURIUtils turns it into a file
                    // path, which MediaMetadataRetriever reads for a frame and the duration.
                    String path = GetPathFromURIUtils.getInstance(this, data.getData()).getPath();
                    videopathlist.add(path);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(path);
                    Bitmap bitmap = media.getFrameAtTime();
                    imageView_1.setImageBitmap(bitmap);
                    videoTitleImgpathlist.add(saveBitmap(bitmap,"videoTitleImg"));
                    String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    videotime = Double.parseDouble(time) / 1000;
                    Log.i(">>>videotime",videotime+"");
                    layout_video1.setVisibility(View.VISIBLE);
                    imageView_video.setVisibility(View.GONE);
                }
                break;
            case FROM_AUTIO:
                // Result of the media-store audio picker (textView_dcim2). The handling matches
                // FROM_AUTIOS and showAudio: keep the path, swap the buttons, read the duration in
                // seconds.
                if (resultCode == RESULT_OK && data != null) {
                    String path = GetPathFromURIUtils.getInstance(this, data.getData()).getPath();
                    audiopathlist.add(path);
                    audio_delete_btn.setVisibility(View.VISIBLE);
                    imageView_audio1.setVisibility(View.VISIBLE);
                    imageView_audio.setVisibility(View.GONE);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(path);
                    String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    audiotime = Double.parseDouble(time) / 1000;
                    Log.i(">>>audiotime",audiotime+"");
                }
                break;
            case FROM_AUTIOS:
                // Result of the amr chooser started by saveAudio; handled the same way as
                // FROM_AUTIO.
                if (resultCode == RESULT_OK && data != null) {
                    String path = GetPathFromURIUtils.getInstance(this, data.getData()).getPath();
                    audiopathlist.add(path);
                    audio_delete_btn.setVisibility(View.VISIBLE);
                    imageView_audio1.setVisibility(View.VISIBLE);
                    imageView_audio.setVisibility(View.GONE);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(path);
                    String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    audiotime = Double.parseDouble(time) / 1000;
                    Log.i(">>>audiotime", audiotime + "");
                }
                break;
        }
        // The superclass receives every result after this switch, including request codes not
        // listed here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 同时批量上传
     */
    public void UploadImgBatch(ArrayList<String> paths, final String type) {
        // Uploads all paths in one batch; the callback fills the four outgoing lists and then
        // starts SaveCF with the type it was given.
        UploadImgUtil.getInstance().uploadMoreImg(EditDescribeActivity.this,paths,new IHttpMoreUtil() {
            @Override
            public void callBackResultMore(List<FileBean> fileBeans) {

                // A null result maps nothing and sends no save request.
                if (fileBeans != null) {
                    fileBeanlist = fileBeans;
                    videolist.clear();
                    audiolist.clear();
                    imglist.clear();
                    videoTitleImgList.clear();
                    // Server files come first: entries already on the server (http) go straight
                    // into the outgoing list by name and stay in the path list, so a save that
                    // fails sends them again. The upload results are read in the order isOKPost
                    // queued the local files: videos, then audio, then photos, then video title
                    // images, each local file taking the next result (n).
                    int n = 0;
                    // Example: a local video, a server audio clip, two photos of which one is
                    // local, and a local title image queue three files, so fileBeans[0] goes to
                    // the video, [1] to the photo and [2] to the title image. An extra or missing
                    // result would shift all later ones.
                    for(int j=0;j<videopathlist.size();j++){
                        if(videopathlist.get(j).startsWith("http",0)){
                            // Removing the prefix length leaves the server-side name: the prefix
                            // followed by "a/b.mp4" becomes "a/b.mp4". Every http entry here was
                            // built in the api/cf/get reply with that prefix.
                            videolist.add(videopathlist.get(j).substring("http://res.cdn.example/media/".length()));
                        }
                    }
                    for(int j=0;j<videopathlist.size();j++){
                        if(!videopathlist.get(j).startsWith("http",0)){
                            videolist.add(fileBeanlist.get(n++).getFilePath());
                        }
                    }
                    for(int j=0;j<audiopathlist.size();j++){
                        if(audiopathlist.get(j).startsWith("http",0)){
                            audiolist.add(audiopathlist.get(j).substring("http://res.cdn.example/media/".length()));
                        }
                    }
                    for(int j=0;j<audiopathlist.size();j++){
                        if(!audiopathlist.get(j).startsWith("http",0)){
                            audiolist.add(fileBeanlist.get(n++).getFilePath());
                        }
                    }
                    for(int j=0;j<photolist.size();j++){
                        if(photolist.get(j).getPhotoPath().startsWith("http",0)){
                            imglist.add(photolist.get(j).getPhotoPath().substring("http://res.cdn.example/media/".length()));
                        }
                    }
                    for(int j=0;j<photolist.size();j++){
                        if(!photolist.get(j).getPhotoPath().startsWith("http",0)){
                            imglist.add(fileBeanlist.get(n++).getFilePath());
                        }
                    }
                    for(int j=0;j<videoTitleImgpathlist.size();j++){
                        if(videoTitleImgpathlist.get(j).startsWith("http",0)){
                            videoTitleImgList.add(videoTitleImgpathlist.get(j).substring("http://res.cdn.example/media/".length()));
                        }
                    }
                    for(int j=0;j<videoTitleImgpathlist.size();j++){
                        if(!videoTitleImgpathlist.get(j).startsWith("http",0)){
                            videoTitleImgList.add(fileBeanlist.get(n++).getFilePath());
                        }
                    }
                    // Called only after all four lists are rebuilt, so the request carries the
                    // names from this upload.
                    SaveCF(type);
                }
            }
        });
    }

    private void openDcim() {
        // Selection is capped at the remaining slots: with 6 photos held, up to 3 more can be
        // picked.
        FunctionConfig functionConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(9-imgnum).build();
        GalleryFinal.openGalleryMuti(1, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Gallery picks (request code 1) and camera shots (request code 2 in takePicture)
                // both end in setImageList; a failure leaves the list unchanged.
                setImageList(resultList);
            }
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }
    private void setImageList(List<PhotoInfo> resultList){
        // Appends to the shared list and refreshes grid 1 and the add button. designSketchlist is
        // filled with local photos here, but isOKPost rebuilds it in full before any upload.
        photolist.addAll(resultList);
        imgListAdapter12.notifyDataSetChanged();
        imgnum = photolist.size();
        if (imgnum == 9) {
            imageView_img.setVisibility(View.GONE);
        } else {
            imageView_img.setVisibility(View.VISIBLE);
        }
        designSketchlist.clear();
        for(int i=0;i<photolist.size();i++){
            if(!photolist.get(i).getPhotoPath().startsWith("http",0)){
                designSketchlist.add(photolist.get(i).getPhotoPath());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the popups. Each layout_shadow id is the popup's background and
        // closes that popup like its cancel button; the other ids start a source.
        switch (v.getId()) {
            case R.id.textView_cancel:
                popupWindow.dismiss();
                break;
            case R.id.layout_shadow2:
                popupWindow2.dismiss();
                break;
            case R.id.textView_cancel2:
                popupWindow2.dismiss();
                break;
            case R.id.textView_take2:
                popupWindow2.dismiss();
                // Popup 2 offers the amr chooser (textView_take2, result FROM_AUTIOS) and the
                // media-store audio picker (textView_dcim2, result FROM_AUTIO).
                saveAudio();
                break;
            case R.id.textView_dcim2:
                popupWindow2.dismiss();
                if(audiopathlist.size()<1){
                    Intent openAudioIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    openAudioIntent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/*");
                    startActivityForResult(openAudioIntent, FROM_AUTIO);
                }else {
                    ToastUtils.ToastMakeText(this,"最多上传一个语音");
                    return;
                }
                break;
            case R.id.layout_shadow3:
                // Closing the recorder panel mid-recording releases the recorder and stops the
                // countdown; the partial file is not added to audiopathlist.
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                }
                if (myCount != null) {
                    myCount.cancel();
                }
                popupWindow3.dismiss();
                break;
            case R.id.textView_cancel3:
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                }
                if (myCount != null) {
                    myCount.cancel();
                }
                popupWindow3.dismiss();
                break;
            case R.id.textView_dcim3:
                // The recorder panel has a start button (dcim3) and a stop button (take3); only
                // one is visible at a time.
                startRecord();
                break;
            case R.id.textView_take3:
                stopRecord();
                popupWindow3.dismiss();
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
            case R.id.layout_shadow1:
                popupWindow1.dismiss();
                break;
            case R.id.textView_cancel1:
                popupWindow1.dismiss();
                break;
            case R.id.textView_take1:
                popupWindow1.dismiss();
                saveVedio();
                break;
            case R.id.textView_dcim1:
                popupWindow1.dismiss();
                // The limit is checked again here because the popup could have been opened before
                // a video was added.
                if(videopathlist.size()<1){
                    Intent pickVideoIntent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    pickVideoIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                    startActivityForResult(pickVideoIntent, FROM_VIDEO);
                }else {
                    ToastUtils.ToastMakeText(this,"最多上传一个视频");
                    return;
                }
                break;
        }
    }
    public void takePicture() {
        // GalleryFinal opens the camera under request code 2 and hands the shot to setImageList
        // like a gallery pick.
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

    private void showPopWindow(View view) {
        // Inflated and wired only once; later calls show the same popup, anchored to the bottom of
        // the given view.
        if(popView==null && popupWindow==null) {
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
            layout_shadow.setOnClickListener(this);
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void showPopWindow1(View view) {
        if(popView1==null && popupWindow1==null) {
            popView1 = LayoutInflater.from(this).inflate(R.layout.video_popwindow, null, false);
            popupWindow1 = new PopupWindow(popView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow1.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_gray_shadow));
            layout_shadow1 = (RelativeLayout) popView1.findViewById(R.id.layout_shadow1);
            TextView textView_dcim1 = (TextView) popView1.findViewById(R.id.textView_dcim1);
            TextView textView_take1 = (TextView) popView1.findViewById(R.id.textView_take1);
            TextView textView_cancel1 = (TextView) popView1.findViewById(R.id.textView_cancel1);
            textView_dcim1.setOnClickListener(this);
            textView_take1.setOnClickListener(this);
            textView_cancel1.setOnClickListener(this);
            layout_shadow1.setOnClickListener(this);
        }
        popupWindow1.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void showPopWindow2(View view) {
        if(popView2==null && popupWindow2==null) {
            popView2 = LayoutInflater.from(this).inflate(R.layout.audio_popwindow, null, false);
            popupWindow2 = new PopupWindow(popView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow2.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_gray_shadow));
            layout_shadow2 = (RelativeLayout) popView2.findViewById(R.id.layout_shadow2);
            TextView textView_dcim2 = (TextView) popView2.findViewById(R.id.textView_dcim2);
            TextView textView_take2 = (TextView) popView2.findViewById(R.id.textView_take2);
            TextView textView_cancel2 = (TextView) popView2.findViewById(R.id.textView_cancel2);
            textView_dcim2.setOnClickListener(this);
            textView_take2.setOnClickListener(this);
            textView_cancel2.setOnClickListener(this);
            layout_shadow2.setOnClickListener(this);
        }
        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void showPopWindow3(View view) {
        // Rebuilt on every call, so the start button is visible and the stop button hidden each
        // time. popView3 then points to the current panel, which startRecord, stopRecord and
        // MyCount look up.
        popView3 = LayoutInflater.from(this).inflate(R.layout.audio_popwindow1, null, false);
        popupWindow3 = new PopupWindow(popView3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_gray_shadow));
        layout_shadow3 = (RelativeLayout) popView3.findViewById(R.id.layout_shadow3);
        ImageButton textView_dcim3 = (ImageButton) popView3.findViewById(R.id.textView_dcim3);
        ImageButton textView_take3 = (ImageButton) popView3.findViewById(R.id.textView_take3);
        textView_dcim3.setVisibility(View.VISIBLE);
        textView_take3.setVisibility(View.GONE);
        TextView textView_cancel3 = (TextView) popView3.findViewById(R.id.textView_cancel3);
        textView_dcim3.setOnClickListener(this);
        textView_take3.setOnClickListener(this);
        textView_cancel3.setOnClickListener(this);
        layout_shadow3.setOnClickListener(this);
        popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void startRecord() {
        try {
            // A countdown left from an earlier recording is cancelled so two timers never update
            // the same panel.
            if (myCount != null) {
                myCount.cancel();
            }
            // 60 seconds, counting down in 1-second ticks, which matches the 60-second limit
            // isOKPost enforces for audio.
            myCount = new MyCount(60000, 1000);
            textView_dcim3 = (ImageButton) popView3.findViewById(R.id.textView_dcim3);
            textView_take3 = (ImageButton) popView3.findViewById(R.id.textView_take3);
            textView_dcim3.setVisibility(View.GONE);
            textView_take3.setVisibility(View.VISIBLE);
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder, then the
            // output file, then prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // 设置输出文件
            try {
                // mkdir creates only the last folder level; the external storage root must already
                // exist.
                File dir = new File(Environment.getExternalStorageDirectory() + "/yimama/");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                mRecAudioFile = new File(Environment.getExternalStorageDirectory() + "/yimama/" + System.currentTimeMillis() + ".amr");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());

            // If prepare throws IOException, the exception is caught below and start and the
            // countdown are skipped, but the buttons have already switched to the stop state.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            myCount.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopRecord() {
        // Used both by the stop button and by MyCount.onFinish. The recorder is stopped before
        // reset and release so the file is complete when showAudio reads its duration.
        myCount.cancel();
        if (mRecAudioFile != null) {
            textView_dcim3 = (ImageButton) popView3.findViewById(R.id.textView_dcim3);
            textView_take3 = (ImageButton) popView3.findViewById(R.id.textView_take3);
            textView_dcim3.setVisibility(View.VISIBLE);
            textView_take3.setVisibility(View.GONE);
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            showAudio(mRecAudioFile.getAbsolutePath());
            // Set to null so the cancel paths in onClick do not release it a second time.
            mMediaRecorder = null;
        }
    }

    /**
     * Adds a finished recording the same way as a picked clip: keep the path, show the play and
     * delete buttons, hide the add button, and store the duration in seconds.
     */
    private void showAudio(String audiopath) {
        audiopathlist.add(audiopath);
        audio_delete_btn.setVisibility(View.VISIBLE);
        imageView_audio1.setVisibility(View.VISIBLE);
        imageView_audio.setVisibility(View.GONE);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(audiopath);
        String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        audiotime = Double.parseDouble(time) / 1000;
    }
    //调用系统的视频选择录像功能，并设置最长时间为1分钟
    private void saveVedio() {
        // Starts the system camera in video mode, limited to 60 seconds, writing to a new
        // timestamped .mp4 file under the same folder used for recordings.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        File dir = new File(Environment.getExternalStorageDirectory() + "/yimama/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File videoFile = new File(Environment.getExternalStorageDirectory() + "/yimama/" + System.currentTimeMillis() + ".mp4");
        // The path is kept before launch because the FROM_VIDEOS branch reads it instead of the
        // returned intent.
        vedioPath = videoFile.getAbsolutePath();
        Uri uri = Uri.fromFile(videoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, FROM_VIDEOS);
    }
    //选择amr格式的音频文件
    private void saveAudio(){
        // Lets any app that handles "audio/amr" content return a file; the result arrives as
        // FROM_AUTIOS.
        Intent openAudioIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openAudioIntent.setType("audio/amr");//选择音频
        startActivityForResult(openAudioIntent, FROM_AUTIOS);
    }

    // 保存bitmap
    public String saveBitmap(Bitmap bitmap, String name) {
        // Writes only when external storage is mounted and returns null otherwise. The file name
        // comes from name, so repeated calls with "videoTitleImg" overwrite the same file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/yimama/");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File f = new File(Environment.getExternalStorageDirectory() + "/yimama/" + name + ".jpg");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
                // JPEG at quality 90. The stream is flushed only when compress reports success,
                // and closed in any case.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut)) {
                    fOut.flush();
                }
                // The path is returned once the stream opened, whether or not compress succeeded;
                // an IOException while writing leads to the null return below.
                return f.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Binds one photo per cell of grid 1 and, only in editable mode, a delete button that removes
     * that photo straight away.
     */
    class ImgListAdapter12 extends CommAdapter<PhotoInfo> {
        public ImgListAdapter12(Context context, List<PhotoInfo> lists) {
            super(context, lists, R.layout.adapter_home_cfimglist1);
        }

        @Override
        public void convert(ViewHolder holder, final PhotoInfo data) {
            // Server photos and local files go through different ViewHolder loaders, chosen by the
            // same "http" prefix test used everywhere else.
            if (data.getPhotoPath().startsWith("http", 0)) {
                holder.setImage1(R.id.imageView_img, data.getPhotoPath());
            } else {
                holder.setImageLocal1(R.id.imageView_img, data.getPhotoPath());
            }

            if(cfType!=3){
                holder.getView(R.id.img_delete_btn).setVisibility(View.GONE);
            }else {
                // The tag records the position at bind time. The click removes that index from
                // photolist, then refreshes the count, the grid and the add button.
                holder.getView(R.id.img_delete_btn).setTag(holder.getPosition());
                holder.getView(R.id.img_delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int positions = (int) v.getTag();
                        photolist.remove(positions);
                        imgnum = photolist.size();
                        imgListAdapter12.notifyDataSetChanged();
                        if (imgnum == 9) {
                            imageView_img.setVisibility(View.GONE);
                        } else {
                            imageView_img.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }
    /**
     * Grid 2 only displays design sketches; every entry was built with the server prefix, so only
     * the remote loader is needed.
     */
    class ImgListAdapter13 extends CommAdapter<PhotoInfo> {
        public ImgListAdapter13(Context context, List<PhotoInfo> lists) {
            super(context, lists, R.layout.adapter_home_cfimglist2);
        }

        @Override
        public void convert(ViewHolder holder, PhotoInfo data) {
            holder.setImage1(R.id.imageView_img, data.getPhotoPath());
        }
    }

    /**
     * Confirms before removing the photo at position, then updates imgnum, grid 1 and the add
     * button the same way as the delete button in ImgListAdapter12.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                photolist.remove(position);
                imgnum = photolist.size();
                imgListAdapter12.notifyDataSetChanged();
                if (imgnum == 9) {
                    imageView_img.setVisibility(View.GONE);
                } else {
                    imageView_img.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Drives the recorder panel's countdown and ends the recording when the time runs out.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ((TextView) popView3.findViewById(R.id.text_end_time)).setText("00");
            stopRecord();
            popupWindow3.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TextView times = (TextView) popView3.findViewById(R.id.text_end_time);
            // Shows whole seconds left: 42999 ms displays "42".
            times.setText(millisUntilFinished / 1000 + "");
        }
    }
    //获取众筹信息
    private void getCrowdFundinfo(){
        // Asks for the entry by cfNum with message type "get"; the api/cf/get branch of
        // onOkResponse fills the form from the reply.
        CrowdFundInfoReq request=new CrowdFundInfoReq();
        CrowdFundInfoReq.DataEntity dataEntity=new CrowdFundInfoReq.DataEntity();
        dataEntity.setCfNum(cfNum);

        BaseRequest.HeaderEntity headerEntity = new BaseRequest.HeaderEntity();
        headerEntity.setClientRes("android");
        headerEntity.setMsgId(UUID.randomUUID().toString());
        headerEntity.setMsgType("get");
        headerEntity.setTimestamp(TimeUtil.getTime2(System.currentTimeMillis()));
        headerEntity.setToken(SPUtils.getParam(this, "token", "")+"");

        request.setData(dataEntity);
        request.setHeader(headerEntity);
        OkHttpUtils.getInstance().post("api/cf/get",request, CFInfoRes.class, this);
    }
}
