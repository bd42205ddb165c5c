package com.mivalio.care.chanshiguan.views.home.activity;

import com.mivalio.care.chanshiguan.R;

import org.androidannotations.annotations.EActivity;

/**
 * ImageBrowseDelActivity for EditDescribeActivity, whose photos are files on the device or
 * pictures already on the server: the same screen, the same extras and the same answer.
 */
@EActivity(R.layout.activity_image_browse_del)
public class ImageBrowseDelActivity1 extends ImageBrowseDelActivity {
}
