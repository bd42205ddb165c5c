package com.mivalio.care.chanshiguan.views.home.activity;

import android.view.View;

import com.mivalio.care.chanshiguan.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * ImageBrowseDelActivity for EditDescribeActivity, whose photos are files on the device or
 * pictures already on the server: the same pager, extras and closing, but no delete button, since
 * EditDescribeActivity reads no answer and deletes its photos in its own grid.
 */
@EActivity(R.layout.activity_image_browse_del)
public class ImageBrowseDelActivity1 extends ImageBrowseDelActivity {
    @AfterViews
    void hideDelete() {
        textView_right.setVisibility(View.GONE);
    }
}
