package com.mivalio.care.chanshiguan.views.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView that counts down the time left, once a second on the main thread, showing e.g.
 * "剩余2天03时04分05秒". It stops at zero.
 */
public class TimeTextView extends TextView {

    /**
     * Seconds left.
     */
    private long seconds;
    private boolean run;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!run) {
                return;
            }
            seconds--;
            showTime();
            if (seconds <= 0) {
                run = false;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets and shows the time left. A running countdown goes on from the new time.
     *
     * @param times days, hours, minutes and seconds, as TimeUtil.getReduceTime returns them
     */
    public void setTimes(long[] times) {
        seconds = ((times[0] * 24 + times[1]) * 60 + times[2]) * 60 + times[3];
        showTime();
    }

    /**
     * Whether the countdown is running.
     */
    public boolean isRun() {
        return run;
    }

    /**
     * Starts the countdown. Nothing happens when it runs already or no time is left.
     */
    public void run() {
        if (run || seconds <= 0) {
            return;
        }
        run = true;
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that left the window stops ticking; run() starts it again.
        run = false;
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void showTime() {
        long s = Math.max(seconds, 0);
        setText(String.format(Locale.CHINA, "剩余%d天%02d时%02d分%02d秒",
                s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60));
    }
}
