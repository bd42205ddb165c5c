// Stand-in for ActiveAndroid's com.activeandroid.util.Log: forwards to android.util.Log.
package com.activeandroid.util;

public final class Log {

    private Log() {
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }
}
