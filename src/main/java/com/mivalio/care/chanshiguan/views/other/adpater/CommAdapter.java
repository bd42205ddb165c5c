package com.mivalio.care.chanshiguan.views.other.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one row layout. Subclasses only fill a row in convert(); the rows are inflated
 * and recycled here through ViewHolder.
 *
 * @param <T> the type of one row's data
 */
public abstract class CommAdapter<T> extends BaseAdapter {

    protected Context context;
    private final List<T> datas;
    private final int layoutId;

    /**
     * @param context  context used to inflate the rows
     * @param datas    the rows' data; the adapter reads this list, so changes show after
     *                 notifyDataSetChanged()
     * @param layoutId layout of one row
     */
    public CommAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Fills one row.
     *
     * @param holder the row's views
     * @param item   the row's data
     */
    public abstract void convert(ViewHolder holder, T item);
}
