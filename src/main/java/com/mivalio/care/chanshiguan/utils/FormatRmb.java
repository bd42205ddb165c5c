package com.mivalio.care.chanshiguan.utils;

import java.util.Locale;

/**
 * Shows amounts kept in hundredths of a yuan as yuan.
 */
public class FormatRmb {

    /**
     * The amount in yuan with two decimals: 123456 gives "1234.56", 0 gives "0.00".
     */
    public static String formatRmb(double hundredths) {
        return String.format(Locale.US, "%.2f", hundredths / 100);
    }
}
