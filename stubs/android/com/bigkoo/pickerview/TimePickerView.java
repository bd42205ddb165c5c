// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView: a bottom dialog with a
// date picker that returns the chosen day.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date (year, month, day; the time of day is 00:00). It starts on today.
 */
public class TimePickerView extends PickerDialog {
    private final DatePicker datePicker;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context) {
        this(context, new DatePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)));
    }

    private TimePickerView(Context context, DatePicker datePicker) {
        super(context, datePicker);
        this.datePicker = datePicker;
        datePicker.setCalendarViewShown(false);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    void onConfirm() {
        if (timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
