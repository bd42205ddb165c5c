package com.mivalio.care.chanshiguan.views.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivalio.care.chanshiguan.views.widget.pullToRefresh.internal.EmptyViewMethodAccessor;

/**
 * A ListView with pull-to-refresh. The list takes the XML attributes of this view (divider,
 * scrollbars, ...).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private View emptyView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new InternalListView(context, attrs);
        // An empty first and last row, which the list's users count (position + 1, getCount() - 2).
        list.addHeaderView(new FrameLayout(context), null, false);
        list.addFooterView(new FrameLayout(context), null, false);
        return list;
    }

    /**
     * Shows this view in place of the list while the list's adapter is empty. The view is put
     * over the list, so it need not be in a layout already.
     */
    public void setEmptyView(View newEmptyView) {
        if (newEmptyView != emptyView) {
            if (emptyView != null) {
                getRefreshableViewWrapper().removeView(emptyView);
            }
            if (newEmptyView != null) {
                ViewParent parent = newEmptyView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(newEmptyView);
                }
                getRefreshableViewWrapper().addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            emptyView = newEmptyView;
        }
        ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(newEmptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastVisible = list.getLastVisiblePosition();
        if (lastVisible < adapter.getCount() - 1) {
            return false;
        }
        View last = list.getChildAt(lastVisible - list.getFirstVisiblePosition());
        return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    /**
     * The list inside; setting its empty view goes through the outer view.
     */
    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View newEmptyView) {
            PullToRefreshListView.this.setEmptyView(newEmptyView);
        }

        @Override
        public void setEmptyViewInternal(View newEmptyView) {
            super.setEmptyView(newEmptyView);
        }
    }
}
