package com.mivalio.care.chanshiguan.views.other.adpater;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.views.widget.TimeTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The views of one CommAdapter row, found once and kept in the row's tag.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or of a newly inflated one when there is none.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * The row's root view.
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The row's position in the adapter at its last bind.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * The view with this id in the row.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * Loads a remote image with the default loading options; a null url shows the placeholder.
     */
    public ViewHolder setImage(int viewId, String url) {
        return display(viewId, url, ImageLoaderUtils.getDisplayImageOptionLoadImg());
    }

    /**
     * Loads a remote photo of a photo grid.
     */
    public ViewHolder setImage1(int viewId, String url) {
        return display(viewId, url, ImageLoaderUtils.getDisplayImageOptionLoadImg());
    }

    /**
     * Loads a remote image with the transparent placeholder.
     */
    public ViewHolder setImage2(int viewId, String url) {
        return display(viewId, url, ImageLoaderUtils.getDisplayImageOptionTm());
    }

    /**
     * Loads a remote product picture.
     */
    public ViewHolder setImage3(int viewId, String url) {
        return display(viewId, url, ImageLoaderUtils.getDisplayImageOptionLoadImg());
    }

    /**
     * Loads a remote avatar cut to a circle; a null url shows the default avatar.
     */
    public ViewHolder setImageRound(int viewId, String url) {
        return display(viewId, url, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img, 9999));
    }

    /**
     * Loads a photo on the device: a file path, or a uri such as content://.
     */
    public ViewHolder setImageLocal1(int viewId, String path) {
        String uri = path == null || path.contains("://") ? path : "file://" + path;
        return display(viewId, uri, ImageLoaderUtils.getDisplayImageOptionLoadImg());
    }

    /**
     * Sets the countdown of the TimeTextView with this id and starts it unless it runs already.
     *
     * @param times days, hours, minutes and seconds left
     */
    public ViewHolder setTimes(int viewId, long[] times) {
        TimeTextView timeTextView = getView(viewId);
        timeTextView.setTimes(times);
        if (!timeTextView.isRun()) {
            timeTextView.run();
        }
        return this;
    }

    private ViewHolder display(int viewId, String uri, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, getImageView(viewId), options);
        return this;
    }
}
