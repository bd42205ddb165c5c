/*
 * Sets a view's background to a drawable resource.
 */
package com.mivalio.care.chanshiguan.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Sets view backgrounds from resources.
 */
public class BackgroundUtils {

    /**
     * ContextCompat.getDrawable resolves drawableRes with the context's theme; an unknown id
     * throws.
     */
    public static void setBackground(Context context, View view, int drawableRes) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
