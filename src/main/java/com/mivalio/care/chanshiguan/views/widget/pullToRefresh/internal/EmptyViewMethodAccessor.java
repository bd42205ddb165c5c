/*
 * Declares a public and an internal way to set a view's empty view.
 */
package com.mivalio.care.chanshiguan.views.widget.pullToRefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View newEmptyView);
	
	public void setEmptyViewInternal(View newEmptyView);
}
