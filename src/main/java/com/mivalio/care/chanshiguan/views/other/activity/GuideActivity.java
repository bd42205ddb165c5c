/*
 * Runs a three-page picture guide and, from its last page, records that the guide was seen and
 * moves on to the main screen. GUIDE_IMAGES drives both the adapter's page count and the check
 * that decides which page is last, so a new picture needs only a new entry. The page listener
 * toggles the start button, and the button's click writes the preference before starting
 * MainActivity_ and closing this screen.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivalio.care.chanshiguan.R;

/**
 * Guide pages shown on the first launch. The start button on the last page marks the guide as
 * seen ("guide_activity" = "false" in "my_pref", which SplashActivity reads) and opens the main
 * screen.
 */
public class GuideActivity extends BaseActivity {
    /**
     * Order here is page order; a fourth entry would move the start button to page 4.
     */
    private static final int[] GUIDE_IMAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    private View textView_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Kept in a field because both the page listener and the click listener use it.
        textView_start = findViewById(R.id.textView_start);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_guide);
        viewPager.setAdapter(new GuideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows on the last page only.
                textView_start.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        textView_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() writes the flag in the background without blocking the click.
                getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().putString("guide_activity", "false").apply();
                MainActivity_.intent(GuideActivity.this).start();
                // Finishing takes the guide off the back stack, so back from the main screen does
                // not return here.
                finish();
            }
        });
    }

    /**
     * One full-screen picture per page.
     */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuideActivity.this);
            // CENTER_CROP fills the whole page, cutting off the edges of pictures whose shape
            // differs from the page's.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(GUIDE_IMAGES[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
