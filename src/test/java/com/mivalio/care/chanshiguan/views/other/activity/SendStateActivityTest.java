/*
 * Covers sending one's own pictures: photos are picked through the add button's album popup,
 * browsed and deleted in a separate screen, and saved after a login round trip. The user's works
 * list then shows the new entry. A second test checks how many picked photos hide the add button.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.home.activity.ImageBrowseDelActivity_;
import com.mivalio.care.chanshiguan.views.ower.activity.MyWorksActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sending one's own pictures as a design. */
public class SendStateActivityTest extends AppTestSupport {

    /**
     * Opens the add-image popup, chooses the album entry and hands back count new photo files,
     * send0.jpg, send1.jpg and so on, through the support class's picker.
     */
    private static void pickPhotos(SendStateActivity activity, int count) throws IOException {
        activity.sendstateAddImage.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textView_dcim).performClick();
        File[] photos = new File[count];
        for (int i = 0; i < count; i++) {
            photos[i] = photo("send" + i + ".jpg");
        }
        pickPhotos(photos);
    }

    /**
     * Returns a copy made by writing the intent to a parcel and reading it back, so the started
     * screen and its caller hold separate Intent objects and the extras pass through parcelling as
     * on a device.
     */
    private static Intent copied(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void picksBrowsesDeletesAndSavesAfterLogin() throws IOException {
        SendStateActivity activity = start(SendStateActivity.class);
        pickPhotos(activity, 2);
        assertEquals(2, activity.gridViewImglist.getAdapter().getCount());

        // Clicking the first grid cell opens the browse-and-delete screen on that photo.
        activity.gridViewImglist.performItemClick(null, 0, 0);
        Intent browse = nextStarted(activity, ImageBrowseDelActivity_.class);
        ImageBrowseDelActivity_ browser = start(ImageBrowseDelActivity_.class, copied(browse));
        // The title's right button removes the shown photo and back returns the result, after
        // which the grid holds one photo.
        browser.findViewById(R.id.textView_right).performClick();
        browser.findViewById(R.id.imageView_back).performClick();
        shadowOf(activity).receiveResult(browse, Activity.RESULT_OK, copied(shadowOf(browser).getResultIntent()));
        assertEquals(1, activity.gridViewImglist.getAdapter().getCount());

        activity.markEditViewMark.setText("我家狗狗的照片");
        activity.findViewById(R.id.textView_save).performClick();
        // Saving while signed out first starts the login screen; the save goes on only once that
        // screen answers.
        Intent login = nextStarted(activity, LoginForPicActivity_.class);
        signIn();
        // The answer echoes the resultcode extra the login was started with, as the login screen
        // does on success.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("resultcode", login.getStringExtra("resultcode")));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        MyWorksActivity_ works = start(MyWorksActivity_.class, nextStarted(activity, MyWorksActivity_.class));
        // Pulls the works list until it holds four rows; the new entry comes first after the
        // headers.
        ListView list = pullList(works, 4);
        assertEquals("我家狗狗的照片", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.textView_cfname));
    }

    /** Slip: the nine-photo limit counts the picked photos. */
    @Test
    public void ninePhotosAreTheLimit() throws IOException {
        SendStateActivity activity = start(SendStateActivity.class);
        pickPhotos(activity, 9);
        assertEquals(9, activity.gridViewImglist.getAdapter().getCount());
        // With nine photos picked the add button is hidden, yet a direct click on it still shows
        // the limit toast.
        assertEquals(View.GONE, activity.sendstateAddImage.getVisibility());
        activity.sendstateAddImage.performClick();
        assertEquals("最多只能上传八张图片", ShadowToast.getTextOfLatestToast());
    }
}
