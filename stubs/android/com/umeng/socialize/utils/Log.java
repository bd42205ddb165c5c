// Stand-in for the Umeng social SDK's com.umeng.socialize.utils.Log: only its switch for the SDK's
// own logging (the stand-in SDK writes no logs).
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;
}
