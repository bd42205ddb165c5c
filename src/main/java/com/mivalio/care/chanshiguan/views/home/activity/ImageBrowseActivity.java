/*
 * Pages through a list of image urls in a ViewPager, with a "current/total" counter kept in step
 * with the page. init runs once the views are bound: it builds the shared pager adapter from the
 * url list, hooks the counter to page changes and only then jumps to the start page.
 * ImagePagerAdapter makes one ImageView per page on demand and drops it when the pager releases
 * the page, so it keeps no views of its own.
 */
package com.mivalio.care.chanshiguan.views.home.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.natives.ImageBrowseObject;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * Shows the pictures of imageBrowseObject one per page, starting at index, with "n/total" below.
 * A tap on a picture closes the screen.
 */
@EActivity(R.layout.activity_image_browse)
public class ImageBrowseActivity extends BaseActivity {
    @Extra
    ImageBrowseObject imageBrowseObject;
    @Extra
    int index;
    @ViewById(R.id.viewPager_browse)
    ViewPager viewPager_browse;
    @ViewById(R.id.textView_index)
    TextView textView_index;

    @AfterViews
    void init() {
        // total is read once, so the counter assumes the url list keeps its size while the screen
        // is up.
        final int total = imageBrowseObject.getImageUrls().size();
        viewPager_browse.setAdapter(new ImagePagerAdapter(this, imageBrowseObject.getImageUrls()));
        viewPager_browse.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from 0, so page 2 of 5 reads "3/5".
                textView_index.setText((position + 1) + "/" + total);
            }
        });
        // false jumps without the scroll animation; ViewPager clamps an index past the end to the
        // last page.
        viewPager_browse.setCurrentItem(index, false);
        // Needed because the listener fires only when the page changes, so a start at page 0 would
        // leave the counter unset; reading the current item back shows the clamped page, e.g.
        // index 7 with 5 urls gives "5/5".
        textView_index.setText((viewPager_browse.getCurrentItem() + 1) + "/" + total);
    }

    /**
     * One picture per page, loaded by ImageLoader from its uri (http://, file://, ...); a tap on it
     * closes the activity. Also used by ImageBrowseDelActivity.
     */
    static class ImagePagerAdapter extends PagerAdapter {
        private final Activity activity;
        private final List<String> uris;

        ImagePagerAdapter(Activity activity, List<String> uris) {
            this.activity = activity;
            this.uris = uris;
        }

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(uris.get(position), imageView, ImageLoaderUtils.getDisplayImageOptionLoadImg());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the activity passed in, so in ImageBrowseDelActivity a tap goes
                    // through its finish override and returns its result.
                    activity.finish();
                }
            });
            // The pager shows only views added to the container here; destroyItem removes them
            // again.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
