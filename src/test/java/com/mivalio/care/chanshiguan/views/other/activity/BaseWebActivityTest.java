/*
 * Walks a web screen through its title and url extras, two file-input uploads and two kinds of
 * link. Each upload goes through the page's file chooser, a popup whose album entry is clicked,
 * and pickPhotos. After that the screen loads a javascript:uploadCallback call that carries the
 * uploaded file's name. Ordinary http links load in the same WebView, while the yimama scheme
 * starts the main screen and finishes this one.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.webkit.WebView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseWebActivityTest extends AppTestSupport {

    // The web page shows, and each file input uploads only the newly picked picture and hands the page its path.
    @Test
    public void showsPageUploadsEachNewPictureAndOpensAppLinks() throws Exception {
        BaseWebActivity_ screen = start(BaseWebActivity_.class,
                BaseWebActivity_.intent(context()).title("亲子活动").url("http://www.app-share.example/event.html").get());
        WebView web = screen.findViewById(R.id.webView);
        assertEquals("亲子活动", text(screen, R.id.textView_title));
        assertEquals("http://www.app-share.example/event.html", shadowOf(web).getLastLoadedUrl());
        for (String name : new String[]{"first.png", "second.jpg"}) {
            // The callback and params are null; the test only follows the popup that the chooser
            // opens.
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, null, null);
            // The latest popup is the one the chooser just opened, and textView_dcim is its album
            // entry.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textView_dcim).performClick();
            pickPhotos(photo(name));
            String ext = name.substring(name.indexOf('.'));
            await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:uploadCallback"));
            String call = shadowOf(web).getLastLoadedUrl();
            // The argument must be one quoted name without slashes that ends in this round's
            // extension, so the page gets a bare name and only the newly picked file.
            assertTrue(call, call.matches("javascript:uploadCallback\\('[^'/]+\\" + ext + "'\\);"));
            // Loading another page between rounds moves the last loaded url away from the
            // callback, so the next round's wait can only match a fresh call.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app-share.example/next.html");
        }
        assertEquals("http://www.app-share.example/next.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yimama://main");
        nextStarted(screen, MainActivity_.class);
        assertTrue(screen.isFinishing());
    }
}
