/*
 * Drives the crowdfund editor against the stub backend. Entries are opened from My works or by
 * intent, edited, given photos through AppTestSupport's answer to the picker, and saved; the
 * stored result is read back with api/cf/get or as a My works row. The helpers depend on an order:
 * open waits for the template's target to show, because the editor loads it from the backend;
 * works waits for the list's rows; and editNewest then reads the intent that the tap started.
 * Video capture from the camera goes through MediaScan, which is registered as the media store
 * provider.
 */
package com.mivalio.care.chanshiguan.views.home.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.http.BaseRequest;
import com.mivalio.care.chanshiguan.model.request.CrowdFundInfoReq;
import com.mivalio.care.chanshiguan.model.request.SaveCFReq;
import com.mivalio.care.chanshiguan.utils.SPUtils;
import com.mivalio.care.chanshiguan.views.other.activity.LoginForPicActivity_;
import com.mivalio.care.chanshiguan.views.ower.activity.MyWorksActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Editing a crowdfund, and the rules its saving rests on. */
public class EditDescribeActivityTest extends AppTestSupport {

    /**
     * An entry number that photoLimitAndVideoPicker opens directly, without signing in.
     */
    private static final String DRAFT = "CF201604010004";

    /**
     * A null cfNum opens the editor for a new entry from template mlId.
     */
    private EditDescribeActivity_ open(String cfNum, long mlId) {
        Intent intent = new Intent(context(), EditDescribeActivity_.class).putExtra("mlId", mlId);
        // Waits for the target "30", so the template passed must show 30; otherwise await fails
        // after ten seconds.
        return open(intent.putExtra("cfNum", cfNum), "30");
    }

    /** Starts the editor and waits for its template's target. */
    private EditDescribeActivity_ open(Intent intent, String target) {
        // The target text fills in only after the template arrives from the backend, so returning
        // before that would leave the screen half loaded.
        EditDescribeActivity_ activity = start(EditDescribeActivity_.class, intent);
        await(() -> text(activity, R.id.textViow_num).equals(target));
        return activity;
    }

    /** My works with its rows loaded: the list. */
    private static ListView works(Intent intent) {
        // Each caller expects four rows. The server goes back to its seed before every test, so
        // this count includes the entry saved earlier in the same test.
        return pullList(start(MyWorksActivity_.class, intent), 4);
    }

    /** Taps the newest entry of My works: the editor it opens. */
    private static Intent editNewest(ListView works) {
        // The first position after the header rows is the first data row, the newest entry.
        works.performItemClick(null, works.getHeaderViewsCount(), 0);
        // The list was inflated in the My works activity, so its context is that activity, and the
        // intent it started can be read from it.
        return nextStarted((Activity) works.getContext(), EditDescribeActivity_.class);
    }

    /**
     * Taps the image button, picks the gallery entry in the popup, makes count copies named
     * photo0.jpg and up, and answers the picker with them.
     */
    private void pickPhotos(EditDescribeActivity_ activity, int count) throws IOException {
        activity.imageView_img.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textView_dcim).performClick();
        File[] photos = new File[count];
        for (int i = 0; i < count; i++) {
            photos[i] = photo("photo" + i + ".jpg");
        }
        pickPhotos(photos);
    }

    /**
     * Reads the stored entry back with an empty header and returns the cf.msg object of the
     * answer, which holds the name and media lists.
     */
    private static JSONObject crowdfund(String cfNum) {
        CrowdFundInfoReq request = new CrowdFundInfoReq();
        CrowdFundInfoReq.DataEntity data = new CrowdFundInfoReq.DataEntity();
        data.setCfNum(cfNum);
        request.setData(data);
        request.setHeader(new BaseRequest.HeaderEntity());
        return JSON.parseObject(post("api/cf/get", request).getData()).getJSONObject("cf").getJSONObject("msg");
    }

    /**
     * Saves a temporary entry with template 3, using the signed-in token. The media paths are
     * server-side names, so no upload is needed. Returns the cfNum the server assigns.
     */
    private static String draftWithMedia() {
        SaveCFReq.DataEntity.cfBasicMsg msg = new SaveCFReq.DataEntity.cfBasicMsg();
        msg.setCfName("小狗印花T恤");
        msg.setDescription("我家小狗的照片做成的T恤");
        msg.setMlId(3);
        SaveCFReq.DataEntity data = new SaveCFReq.DataEntity();
        data.setTemporarySave("1");
        data.setCfBasicMsg(msg);
        data.setImgList(Collections.singletonList("cf/9_a.png"));
        data.setAudioList(Collections.singletonList("cf/9.amr"));
        data.setVideoList(Collections.singletonList("cf/9.mp4"));
        data.setVideoTitleImgList(Collections.singletonList("cf/9_snap.png"));
        SaveCFReq request = new SaveCFReq();
        request.setData(data);
        request.setHeader(header());
        return JSON.parseObject(post("api/cf/modifyCf", request).getData()).getString("cfNum");
    }

    /**
     * peek leaves the intent in place, so nextStarted can still read it afterwards.
     */
    private static void awaitStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * From My works: the draft with its template; the grid's own button deletes a photo; files
     * already on the server keep their names when saved (the media prefix is 29 characters), also
     * after a save refused once the files were uploaded, and the template stays.
     */
    @Test
    public void loadsDraftAndTemplateAndSavesWithAPickedPhoto() throws IOException {
        signIn();
        String cfNum = draftWithMedia();
        // Template 3 shows target 50, so this waits for "50" rather than the "30" that the other
        // open uses.
        EditDescribeActivity_ activity = open(editNewest(works(new Intent(context(), MyWorksActivity_.class))), "50");
        assertEquals("小狗印花T恤", text(activity, R.id.editText_crow));
        assertEquals("亲子连帽卫衣", text(activity, R.id.textView_cftitle));
        assertEquals("￥129.0", text(activity, R.id.textView_price));
        GridView photos = activity.findViewById(R.id.gridView_imglist);
        // The draft's one stored photo.
        assertEquals(1, photos.getAdapter().getCount());
        pickPhotos(activity, 2);
        // Position 2 is the last of the two picked photos; its own delete button removes it,
        // leaving two.
        photos.getAdapter().getView(2, null, photos).findViewById(R.id.img_delete_btn).performClick();
        assertEquals(2, photos.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.editText_crow)).setText("小狗T恤");
        // With the stored token made invalid, the save is refused with a toast and the login
        // screen is started.
        SPUtils.setParam(context(), "token", "expired");
        activity.findViewById(R.id.textView_save).performClick();
        awaitToast("登录已失效,请重新登录");
        nextStarted(activity, LoginForPicActivity_.class);
        // After a fresh sign-in, the same editor saves again without being reopened.
        signIn();
        activity.findViewById(R.id.textView_save).performClick();
        awaitStarted(activity);
        // Reopening the newest entry from the My works screen that the save started still passes
        // template 3.
        assertEquals(3, editNewest(works(nextStarted(activity, MyWorksActivity_.class))).getLongExtra("mlId", 0));
        JSONObject saved = crowdfund(cfNum);
        assertEquals("小狗T恤", saved.getString("cfName"));
        // The first image keeps its server name, while the picked photo gets a new, non-empty one.
        assertEquals("cf/9_a.png", saved.getJSONArray("imgList").getJSONObject(0).getString("url"));
        assertNotEquals("", saved.getJSONArray("imgList").getJSONObject(1).getString("url"));
        assertEquals("cf/9.amr", saved.getJSONArray("audioList").getJSONObject(0).getString("url"));
        assertEquals("cf/9.mp4", saved.getJSONArray("videoList").getJSONObject(0).getString("url"));
        assertEquals("cf/9_snap.png", saved.getJSONArray("videoList").getJSONObject(0).getString("snapImg"));
    }

    /** Empty name or description: a toast; a new entry from a template gets that template's price and target. */
    @Test
    public void newEntryNeedsNameAndDescriptionAndTakesTheTemplate() {
        signIn();
        EditDescribeActivity_ activity = open(null, 1);
        activity.findViewById(R.id.textView_save).performClick();
        assertEquals("请输入众筹名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editText_crow)).setText("星空连体衣");
        activity.findViewById(R.id.textView_save).performClick();
        assertEquals("请输入爱心众筹描述", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editText_des)).setText("深蓝星空印花");
        activity.findViewById(R.id.textView_save).performClick();
        awaitStarted(activity);

        ListView list = works(nextStarted(activity, MyWorksActivity_.class));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("星空连体衣", text(row, R.id.textView_cfname));
        assertEquals("￥89.0", text(row, R.id.textView_cfprice));
        assertEquals("目标：30", text(row, R.id.textView_goal));
    }

    /**
     * Slips: the nine-photo limit counts the photo list; the video picker keeps its Uri; a video
     * recorded into the file given to the camera is taken though the camera returns no intent.
     */
    @Test
    public void photoLimitAndVideoPicker() throws IOException {
        // Template 2, and no sign-in before opening.
        EditDescribeActivity_ activity = open(DRAFT, 2);
        pickPhotos(activity, 8);
        // After eight picks the grid reports nine items, and the add button is hidden.
        assertEquals(9, ((GridView) activity.findViewById(R.id.gridView_imglist)).getAdapter().getCount());
        assertEquals(View.GONE, activity.imageView_img.getVisibility());
        // performClick runs the listener even on a GONE view, which is how the toast is reached.
        activity.imageView_img.performClick();
        assertEquals("最多只能上传八张图片", ShadowToast.getTextOfLatestToast());

        activity.imageView_video.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textView_dcim1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, picker.getData());
        assertEquals("video/*", picker.getType());

        activity.imageView_video.performClick();
        // The provider is registered before the camera option is tapped, so it is in place when
        // the editor reaches the media store.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textView_take1).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The file Uri the editor handed to the camera as its output.
        Uri video = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Gives that file a duration of 5000 ms, so a MediaMetadataRetriever reading it gets a
        // value.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // A null result intent, as a camera gives that writes only to the output file.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_video1).getVisibility());
    }

    /** Answers the media scan Android makes of the file a camera intent names with that file. */
    public static class MediaScan extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
