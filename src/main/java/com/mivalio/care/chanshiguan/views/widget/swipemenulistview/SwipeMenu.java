package com.mivalio.care.chanshiguan.views.widget.swipemenulistview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one list row. A SwipeMenuCreator adds the item views, built with getContext().
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<View> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Appends an item after those added before.
     */
    public void addMenuItem(View item) {
        mItems.add(item);
    }

    /**
     * The items in the order they were added.
     */
    public List<View> getMenuItems() {
        return mItems;
    }
}
