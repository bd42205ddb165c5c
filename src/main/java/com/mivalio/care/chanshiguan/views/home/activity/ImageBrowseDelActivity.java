package com.mivalio.care.chanshiguan.views.home.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Shows the picked photos ("PHOTOLIST") one per page, starting at "POSITION", with a delete button
 * for the one shown. Closing the screen in any way answers RESULT_OK with the list as it is then
 * under "PHOTOLIST"; deleting the last photo closes it.
 */
@EActivity(R.layout.activity_image_browse_del)
public class ImageBrowseDelActivity extends BaseActivity {
    @Extra("POSITION")
    int position;
    @Extra("PHOTOLIST")
    ArrayList<PhotoInfo> photolist;
    @ViewById(R.id.viewPager_browse)
    ViewPager viewPager_browse;
    @ViewById(R.id.textView_title)
    TextView textView_title;
    @ViewById(R.id.textView_right)
    TextView textView_right;

    @AfterViews
    void init() {
        textView_right.setText("删除");
        viewPager_browse.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showTitle();
            }
        });
        showPhotos(position);
    }

    /**
     * Shows photolist from the page at index; a new adapter, so a deleted photo's page goes away.
     */
    private void showPhotos(int index) {
        List<String> uris = new ArrayList<>();
        for (PhotoInfo photoInfo : photolist) {
            // A plain file path gets the file scheme; a photo already on the server keeps its URL.
            String path = photoInfo.getPhotoPath();
            uris.add(path.contains("://") ? path : "file://" + path);
        }
        viewPager_browse.setAdapter(new ImageBrowseActivity.ImagePagerAdapter(this, uris));
        viewPager_browse.setCurrentItem(index, false);
        showTitle();
    }

    private void showTitle() {
        textView_title.setText((viewPager_browse.getCurrentItem() + 1) + "/" + photolist.size());
    }

    @Click(R.id.imageView_back)
    void back() {
        finish();
    }

    @Click(R.id.textView_right)
    void delete() {
        int current = viewPager_browse.getCurrentItem();
        photolist.remove(current);
        if (photolist.isEmpty()) {
            finish();
        } else {
            // The page after the deleted one takes its place; after the last, the one before it.
            showPhotos(Math.min(current, photolist.size() - 1));
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("PHOTOLIST", photolist));
        super.finish();
    }
}
