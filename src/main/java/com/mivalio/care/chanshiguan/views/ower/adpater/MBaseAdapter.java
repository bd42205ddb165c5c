package com.mivalio.care.chanshiguan.views.ower.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter holding its own list of rows. Subclasses create and bind the view holders.
 *
 * @param <T>  the type of one row's data
 * @param <VH> the view holder type
 */
public abstract class MBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected List<T> mData = new ArrayList<>();

    public MBaseAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes every row.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the rows after the current ones.
     */
    public void addAll(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
