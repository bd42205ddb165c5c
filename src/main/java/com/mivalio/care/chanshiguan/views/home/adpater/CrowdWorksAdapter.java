/*
 * Shows crowdfunding works as cards with a background sketch, the owner's avatar and nickname, the
 * project name, the price in yuan, and the sold and target counts. getView inflates a card only
 * when no recycled view is passed; otherwise it reads the ViewHolder from the view's tag. It then
 * overwrites every holder field, so no card keeps values from the item it showed before. The list
 * is held by reference and read in getCount, getItem and getView.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CrowdFundRes;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class CrowdWorksAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<CrowdFundRes.CrowdFundResList.CrowdFundResData> list;

    public CrowdWorksAdapter(Context context, ArrayList<CrowdFundRes.CrowdFundResList.CrowdFundResData> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        CrowdFundRes.CrowdFundResList.CrowdFundResData info = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root's XML layout width and height are not applied, and the
            // ListView supplies its own default params.
            convertView = mInflater.inflate(R.layout.adapter_crowd_works, null);
            holder.lt_imgbg = (ImageView) convertView.findViewById(R.id.lt_imgbg);
            holder.imageview_owner_head = (ImageView) convertView.findViewById(R.id.imageview_owner_head);
            holder.textview_owner_name = (TextView) convertView.findViewById(R.id.textview_owner_name);
            holder.textview_crowd_name = (TextView) convertView.findViewById(R.id.textview_crowd_name);
            holder.crowd_price = (TextView) convertView.findViewById(R.id.crowd_price);
            holder.textview_sale_num = (TextView) convertView.findViewById(R.id.textview_sale_num);
            holder.textview_target_num = (TextView) convertView.findViewById(R.id.textview_target_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null or empty paths reach the loader as null rather than skipping the call. The
        // background and the avatar each use their own option set.
        if (info.getDesignSketchFront() != null && !info.getDesignSketchFront().equals("")) {
            ImageLoader.getInstance().displayImage("http://res.example/media/" + info.getDesignSketchFront(), holder.lt_imgbg, ImageLoaderUtils.getDisplayImageOptionLoadImg());
        } else {
            ImageLoader.getInstance().displayImage(null, holder.lt_imgbg, ImageLoaderUtils.getDisplayImageOptionLoadImg());
        }
        if (info.getOwnerHeader() != null && !info.getOwnerHeader().equals("")) {
            ImageLoader.getInstance().displayImage("http://res.example/media/" + info.getOwnerHeader(), holder.imageview_owner_head, ImageLoaderUtils.getDisplayImageOptionTm());
        } else {
            ImageLoader.getInstance().displayImage(null, holder.imageview_owner_head, ImageLoaderUtils.getDisplayImageOptionTm());
        }
        holder.textview_crowd_name.setText(info.getCfName());
        holder.textview_owner_name.setText(info.getUserNickname());
        // Price is in hundredths and becomes a float: 1999 shows as ￥19.99, and 2000 as ￥20.0.
        holder.crowd_price.setText("￥" + info.getPrice() / 100f);
        // Counts are concatenated with an empty string. Passing the int straight to setText would
        // make Android treat it as a string resource id.
        holder.textview_sale_num.setText(info.getPayNum() + "");
        holder.textview_target_num.setText(info.getNum() + "");
        return convertView;
    }


    public final class ViewHolder {
        public ImageView lt_imgbg; //背景
        public ImageView imageview_owner_head; //头像
        public TextView textview_crowd_name;  //names
        public TextView textview_owner_name;
        public TextView textview_sale_num; //sales
        public TextView crowd_price; //price
        public TextView textview_target_num;

    }
}
