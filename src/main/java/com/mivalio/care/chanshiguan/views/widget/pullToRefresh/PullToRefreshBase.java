package com.mivalio.care.chanshiguan.views.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivalio.care.chanshiguan.R;

/**
 * A vertical layout of a header, a refreshable view and a footer. Pulling down while the view is
 * at its start shows the header; pulling up while it is at its end shows the footer. Released
 * after a pull of at least the header's height, it refreshes: it calls the listener and keeps
 * the header or footer showing until onRefreshComplete().
 *
 * @param <T> the refreshable view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls refresh.
     */
    public enum Mode {
        /** No pull refreshes. */
        DISABLED,
        /** Pulling down at the start. */
        PULL_FROM_START,
        /** Pulling up at the end. */
        PULL_FROM_END,
        /** Both. */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Told which pull started a refresh.
     */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The finger moves this much farther than the header grows.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int refreshDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;

    private float initialX, initialY;
    private boolean beingDragged;
    /**
     * The pull being dragged or refreshing: true from the start (down), false from the end (up).
     */
    private boolean pullFromStart;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = getResources().getDimensionPixelSize(R.dimen.widget_ptr_header_height);

        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        // The refreshable view got this layout's attributes, but the id stays this layout's only.
        refreshableView.setId(View.NO_ID);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Creates the refreshable view, given this layout's XML attributes.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its start, so that a pull down may begin.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the refreshable view shows its end, so that a pull up may begin.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * The frame holding the refreshable view, where subclasses add an empty view.
     */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Ends the refresh and hides the header and footer.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        footerLayout.reset();
        setLoadingLayoutHeight(headerLayout, 0);
        setLoadingLayoutHeight(footerLayout, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkStartOfPull(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch (e.g. over an empty view).
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                return (mode.permitsPullFromStart() && isReadyForPullStart())
                        || (mode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkStartOfPull(event);
                }
                if (beingDragged) {
                    pullTo(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullTo(event.getY()) >= refreshDistance) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop, mostly vertically, in a
     * direction the mode permits and the refreshable view is ready for.
     */
    private void checkStartOfPull(MotionEvent event) {
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            pullFromStart = true;
            beingDragged = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            pullFromStart = false;
            beingDragged = true;
        }
    }

    /**
     * Shows the header or footer as far as the finger at y pulled it.
     *
     * @return the pulled distance in pixels, after friction
     */
    private int pullTo(float y) {
        float moved = pullFromStart ? y - initialY : initialY - y;
        int distance = Math.round(Math.max(0, moved) / FRICTION);
        LoadingLayout layout = pullFromStart ? headerLayout : footerLayout;
        if (distance >= refreshDistance) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
        setLoadingLayoutHeight(layout, distance);
        return distance;
    }

    private void startRefreshing() {
        refreshing = true;
        LoadingLayout layout = pullFromStart ? headerLayout : footerLayout;
        layout.refreshing();
        setLoadingLayoutHeight(layout, refreshDistance);
        if (onRefreshListener != null) {
            if (pullFromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setLoadingLayoutHeight(LoadingLayout layout, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            layout.setLayoutParams(params);
        }
    }
}
