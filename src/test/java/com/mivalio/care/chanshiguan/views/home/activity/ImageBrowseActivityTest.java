/*
 * Drives three media screens under Robolectric and checks what the user sees and what each screen
 * hands back. Each test starts a screen through AppTestSupport's start with an intent built from
 * extras. It then works the views directly, by changing pages, clicking or firing the video error
 * callback, and reads labels, visibility, finishing state or the result intent. The delete
 * browsers use the PHOTOLIST extra both for the photos they receive and for the photos they
 * return.
 */
package com.mivalio.care.chanshiguan.views.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.VideoView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.natives.ImageBrowseObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageBrowseActivityTest extends AppTestSupport {

    // The browser opens at the index and counts the pages; a tap on a picture closes it.
    @Test
    public void browsesFromIndex() {
        // With these three urls and index 1 the label reads "2/3", which is the zero-based index
        // plus one over the list size.
        List<String> urls = Arrays.asList("http://res.example/media/a.png", "http://res.example/media/b.png", "http://res.example/media/c.png");
        // The same list fills both arguments of ImageBrowseObject; the checks only rely on there
        // being three pages.
        ImageBrowseActivity_ screen = start(ImageBrowseActivity_.class, ImageBrowseActivity_.intent(context())
                .imageBrowseObject(new ImageBrowseObject(urls, urls)).index(1).get());
        ViewPager pager = screen.findViewById(R.id.viewPager_browse);
        assertEquals("2/3", text(screen, R.id.textView_index));
        // Only the pager is moved here, so the "3/3" check proves the label follows page changes
        // on its own.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(screen, R.id.textView_index));
        // Child 0 is a page view the pager has laid out; a click on it must finish the activity.
        pager.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    // The delete browser drops the shown photo and answers the rest as PHOTOLIST; the last one deleted closes it.
    // The editor's browser (ImageBrowseDelActivity1_) pages the same photos without a delete.
    @Test
    public void deletesPhotosAndAnswersList() {
        // Local paths and a url are mixed, so the order of the result can be checked after the
        // middle entry is removed.
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (String path : new String[]{"/sdcard/a.jpg", "http://res.example/media/b.png", "/sdcard/c.jpg"}) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(path);
            photos.add(photo);
        }
        // POSITION 1 opens on the second of three photos, hence "2/3"; this browser keeps the
        // right-hand delete view hidden.
        Activity browseOnly = start(ImageBrowseDelActivity1_.class, new Intent(context(), ImageBrowseDelActivity1_.class).putExtra("POSITION", 1).putExtra("PHOTOLIST", photos));
        assertEquals("2/3", text(browseOnly, R.id.textView_title));
        assertEquals(View.GONE, browseOnly.findViewById(R.id.textView_right).getVisibility());

        Activity screen = start(ImageBrowseDelActivity_.class, new Intent(context(), ImageBrowseDelActivity_.class).putExtra("POSITION", 1).putExtra("PHOTOLIST", photos));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView_right).getVisibility());
        // The delete removes b.png at position 1, so c.png is now the second of two photos and the
        // title reads "2/2".
        screen.findViewById(R.id.textView_right).performClick();
        assertEquals("2/2", text(screen, R.id.textView_title));
        // The result is read only after the back view is clicked, so leaving through back must set
        // RESULT_OK with the remaining photos.
        screen.findViewById(R.id.imageView_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // PHOTOLIST comes back as a Serializable cast to the list type; the two remaining paths
        // keep their original order.
        List<PhotoInfo> left = (List<PhotoInfo>) shadowOf(screen).getResultIntent().getSerializableExtra("PHOTOLIST");
        assertEquals("/sdcard/a.jpg /sdcard/c.jpg", left.get(0).getPhotoPath() + " " + left.get(1).getPhotoPath());

        ArrayList<PhotoInfo> one = new ArrayList<>(Arrays.asList(new PhotoInfo()));
        one.get(0).setPhotoPath("/sdcard/a.jpg");
        // With one photo and no POSITION extra, the delete removes the only entry, finishes the
        // screen and still leaves an empty PHOTOLIST as the result.
        screen = start(ImageBrowseDelActivity_.class, new Intent(context(), ImageBrowseDelActivity_.class).putExtra("PHOTOLIST", one));
        screen.findViewById(R.id.textView_right).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, ((List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("PHOTOLIST")).size());
    }

    // The player plays the url it is given; a video that cannot play says so.
    @Test
    public void playsVideoUrl() {
        // The url extra is the address the player loads; the VideoView shadow records the uri
        // string it was given.
        BBVideoPlayer player = start(BBVideoPlayer.class, new Intent(context(), BBVideoPlayer.class).putExtra("url", "http://res.example/media/cf/1.mp4"));
        VideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(Uri.parse("http://res.example/media/cf/1.mp4").toString(), shadow.getVideoURIString());
        // START is the state the shadow records after start(), so playback begins without any user
        // action.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Fires the error listener that the screen registered, with a null player and error code
        // 1, and expects the screen to show a toast.
        shadow.getOnErrorListener().onError(null, 1, 0);
        awaitToast("视频无法播放");
    }
}
