/*
 * Drives a PullToRefreshListView inside a Robolectric activity with synthetic drag gestures and
 * records which refresh callbacks fire. The helpers pull and scroll post touch events or list
 * scrolls, then drain the main looper so each step settles before the next one. Across Mode
 * changes, a downward pull at the top should report only when the mode allows pulling from the
 * start. An upward pull at the end should report only when the mode allows pulling from the end.
 */
package com.mivalio.care.chanshiguan.views.widget.pullToRefresh;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /** Pull-to-refresh: down at the top calls onPullDownToRefresh, up at the end onPullUpToRefresh, each only as Mode allows. */
    @Test
    public void pullDirectionsFollowMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity, null);
        // Fifty rows make the list taller than the screen, so its top and its end are different
        // positions.
        view.getRefreshableView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(50, "row")));
        activity.setContentView(view);
        StringBuilder calls = new StringBuilder();
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.append("down ");
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.append("up ");
            }
        });
        view.setMode(PullToRefreshBase.Mode.BOTH);
        // Lets the list lay itself out before the first gesture, so it is known to be at its top.
        ShadowLooper.idleMainLooper();
        // These three pulls, made before onRefreshComplete, must together add exactly one "down ",
        // as the assertion below requires.
        pull(view, 100, 140);
        pull(view, 100, 500);
        pull(view, 100, 500);
        // Ends the pending refresh so that later pulls can report again.
        view.onRefreshComplete();
        for (PullToRefreshBase.Mode mode : new PullToRefreshBase.Mode[]{PullToRefreshBase.Mode.PULL_FROM_END, PullToRefreshBase.Mode.DISABLED}) {
            view.setMode(mode);
            pull(view, 100, 500);
            view.onRefreshComplete();
        }
        view.setMode(PullToRefreshBase.Mode.BOTH);
        // An upward drag while still at the top must not report "up".
        pull(view, 500, 100);
        assertEquals("down ", calls.toString());
        // Moves to the end of the list, where only upward pulls may report.
        scroll(view.getRefreshableView(), 1);
        for (PullToRefreshBase.Mode mode : new PullToRefreshBase.Mode[]{PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Mode.DISABLED, PullToRefreshBase.Mode.BOTH}) {
            view.setMode(mode);
            pull(view, 500, 100);
            view.onRefreshComplete();
        }
        assertEquals("down up ", calls.toString());
    }

    /**
     * Scrolls 200 px per step toward direction (1 is down, -1 is up) until the list cannot scroll
     * further, capped at 100 steps.
     */
    public static void scroll(ListView list, int direction) {
        for (int i = 0; i < 100 && list.canScrollList(direction); i++) {
            list.scrollListBy(direction * 200);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Sends a vertical drag at x = 100: DOWN at fromY, ten evenly spaced MOVEs 10 ms apart (100 to
     * 500 gives 140, 180, ..., 500), then UP at 200 ms.
     */
    public static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        // Drains the main looper, so work the gesture posted runs before the caller checks
        // results.
        ShadowLooper.idleMainLooper();
    }
}
