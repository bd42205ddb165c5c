package com.mivalio.care.chanshiguan.views.widget.pullToRefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;

/**
 * The header or footer of a PullToRefreshBase: a label that follows the pull (pull, release,
 * refreshing), a spinner while refreshing, an optional icon and an optional second line.
 * PullToRefreshBase sets its height to show as much of it as the user pulled.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;
    private final TextView subTextView;

    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    /**
     * @param fromStart true for the header (pull down), false for the footer (pull up)
     */
    public LoadingLayout(Context context, boolean fromStart) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        // The header shows its bottom first while it grows, the footer its top.
        ((LayoutParams) content.getLayoutParams()).gravity = fromStart ? Gravity.BOTTOM : Gravity.TOP;
        addView(content);
        progressBar = (ProgressBar) content.findViewById(R.id.pull_to_refresh_progress);
        imageView = (ImageView) content.findViewById(R.id.pull_to_refresh_image);
        textView = (TextView) content.findViewById(R.id.pull_to_refresh_text);
        subTextView = (TextView) content.findViewById(R.id.pull_to_refresh_sub_text);
        pullLabel = fromStart ? "下拉刷新" : "上拉加载更多";
        releaseLabel = fromStart ? "松开刷新" : "松开加载更多";
        refreshingLabel = fromStart ? "正在刷新..." : "正在加载...";
        reset();
    }

    /**
     * Pulled less than the refresh distance.
     */
    void pullToRefresh() {
        textView.setText(pullLabel);
    }

    /**
     * Pulled far enough: releasing refreshes.
     */
    void releaseToRefresh() {
        textView.setText(releaseLabel);
    }

    /**
     * Refreshing: the spinner replaces the icon.
     */
    void refreshing() {
        textView.setText(refreshingLabel);
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Back to the idle state.
     */
    void reset() {
        textView.setText(pullLabel);
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(imageView.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        imageView.setImageDrawable(imageDrawable);
        if (progressBar.getVisibility() != View.VISIBLE) {
            imageView.setVisibility(imageDrawable != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The labels below show from the next change of state on; the layout is hidden while idle.
     */
    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence lastUpdatedLabel) {
        subTextView.setText(lastUpdatedLabel);
        subTextView.setVisibility(TextUtils.isEmpty(lastUpdatedLabel) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }
}
