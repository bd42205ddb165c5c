/*
 * Callback that receives a SwipeMenu in create() to set it up.
 */
package com.mivalio.care.chanshiguan.views.widget.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
