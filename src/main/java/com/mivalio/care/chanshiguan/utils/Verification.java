package com.mivalio.care.chanshiguan.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public class Verification {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
