/*
 * Puts up a short-length toast with the given text on context and shows it at once.
 */
package com.mivalio.care.chanshiguan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    public static void ToastMakeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
