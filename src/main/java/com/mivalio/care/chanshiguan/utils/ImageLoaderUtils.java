package com.mivalio.care.chanshiguan.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mivalio.care.chanshiguan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The display options the screens load pictures with, all cached in memory and on disk.
 */
public class ImageLoaderUtils {

    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    /**
     * Shows the loading picture while loading and for a missing or failed picture.
     */
    public static DisplayImageOptions getDisplayImageOptionLoadImg() {
        return getDisplayImageOptions565(R.drawable.loading_img);
    }

    /**
     * Decodes in RGB_565 (half the memory) and shows drawableRes while loading and for a missing
     * or failed picture.
     */
    public static DisplayImageOptions getDisplayImageOptions565(int drawableRes) {
        return cached()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(drawableRes)
                .showImageForEmptyUri(drawableRes)
                .showImageOnFail(drawableRes)
                .build();
    }

    /**
     * getDisplayImageOptions565 with the loading picture.
     */
    public static DisplayImageOptions getDisplayImageOption565Df() {
        return getDisplayImageOptions565(R.drawable.loading_img);
    }

    /**
     * Rounds the corners by radius pixels (a large radius gives a circle) and shows drawableRes
     * while loading and for a missing or failed picture.
     */
    public static DisplayImageOptions getDisplayImageOptionRound(int drawableRes, int radius) {
        return cached()
                .showImageOnLoading(drawableRes)
                .showImageForEmptyUri(drawableRes)
                .showImageOnFail(drawableRes)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
    }

    /**
     * Transparent until loaded: the view is cleared while loading and for a missing or failed
     * picture.
     */
    public static DisplayImageOptions getDisplayImageOptionTm() {
        return cached().resetViewBeforeLoading(true).build();
    }

    /**
     * Shows a picture from local storage: a plain path is read as a file, a URI is used as it is.
     */
    public static void displayImageLocal(String path, ImageView imageView, DisplayImageOptions options) {
        String uri = path != null && path.startsWith("/") ? "file://" + path : path;
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
