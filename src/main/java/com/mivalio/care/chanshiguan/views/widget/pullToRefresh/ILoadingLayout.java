package com.mivalio.care.chanshiguan.views.widget.pullToRefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Methods for setting the labels, drawable and typeface of a loading layout.
 */
public interface ILoadingLayout {

	/**
	 * @param typeface - The Typeface of the text.
	 */
	public void setTextTypeface(Typeface typeface);

	/**
	 * Set the drawable used in the loading layout.
	 * 
	 * @param imageDrawable - Drawable to display.
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * @param releaseLabel - CharSequence which will be set
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * @param pullLabel - CharSequence which will be set
	 */
	public void setPullLabel(CharSequence pullLabel);

	public void setLastUpdatedLabel(CharSequence lastUpdatedLabel);

	/**
	 * @param refreshingLabel - CharSequence which will be set
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
	
	
}
