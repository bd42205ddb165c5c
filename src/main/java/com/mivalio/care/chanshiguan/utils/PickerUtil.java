package com.mivalio.care.chanshiguan.utils;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Pickers the forms share; the caller sets title and listener and shows them.
 */
public class PickerUtil {

    /**
     * One wheel: index 0 "男", index 1 "女".
     */
    public static OptionsPickerView<String> getGenderPick(Context context) {
        OptionsPickerView<String> picker = new OptionsPickerView<>(context);
        picker.setPicker(new ArrayList<>(Arrays.asList("男", "女")));
        return picker;
    }

    /**
     * A date picker for a birthday.
     */
    public static TimePickerView getBirthDayPick(Context context) {
        return new TimePickerView(context);
    }

    /**
     * One wheel of crowdfund durations: index i is 7 + i days, 7 to 16.
     */
    public static OptionsPickerView<String> getDayPick(Context context) {
        ArrayList<String> days = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            days.add((7 + i) + "天");
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(context);
        picker.setPicker(days);
        return picker;
    }
}
