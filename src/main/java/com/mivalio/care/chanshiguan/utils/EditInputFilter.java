package com.mivalio.care.chanshiguan.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an amount field hold only a number with at most two decimals that does not exceed max;
 * an edit that would break this is refused.
 */
public class EditInputFilter implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d{0,2})?");

    private final double max;

    public EditInputFilter(double max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || (AMOUNT.matcher(result).matches() && Double.parseDouble(result) <= max)) {
            return null;
        }
        // keep the replaced part as it was
        return dest.subSequence(dstart, dend);
    }
}
