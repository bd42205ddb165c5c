/*
 * Supplies a ListView with one row per crowdfunding entry, inflating adapter_home_crowdfun only
 * when no recycled row is given and caching the row's child views in a ViewHolder stored as the
 * view's tag. getView binds the sketch image, name, short description, price, sold count and goal.
 * It then drives a TimeTextView whose text and visibility depend on the entry's status code. The
 * list passed in is kept by reference, so getCount and getItem read its current contents.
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
import com.mivalio.care.chanshiguan.model.response.CrowdFundPersonRes;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.views.widget.TimeTextView;

import java.util.ArrayList;

public class MyCrowdWorksAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<CrowdFundPersonRes.CrowdFundResList.CrowdFundResData> list;

    public MyCrowdWorksAdapter(Context context, ArrayList<CrowdFundPersonRes.CrowdFundResList.CrowdFundResData> list) {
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
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrowdFundPersonRes.CrowdFundResList.CrowdFundResData info = list.get(position);
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Because the root is null, the layout's own root layout
        // attributes are not applied.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_home_crowdfun,
                    null);
            holder.imageView_cfimg = (ImageView) convertView.findViewById(R.id.imageView_cfimg);
            holder.textView_cfname = convertView.findViewById(R.id.textView_cfname);
            holder.textView_cfshortdes = convertView.findViewById(R.id.textView_cfshortdes);
            holder.textView_cfprice = convertView.findViewById(R.id.textView_cfprice);
            holder.textView_sale = convertView.findViewById(R.id.textView_sale);
            holder.textView_goal = convertView.findViewById(R.id.textView_goal);
            holder.textView_time = convertView.findViewById(R.id.textView_time);

            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored by setTag, which skips the findViewById
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        if (info.getDesignSketchFront() != null && !info.getDesignSketchFront().equals("")) {
            ImageLoader.getInstance().displayImage("http://res.media-cdn.example/media/" + info.getDesignSketchFront(), holder.imageView_cfimg, ImageLoaderUtils.getDisplayImageOptionLoadImg());
        } else {
            ImageLoader.getInstance().displayImage(null, holder.imageView_cfimg, ImageLoaderUtils.getDisplayImageOptionLoadImg());
        }
        holder.textView_cfname.setText(info.getCfName());
        holder.textView_cfshortdes.setText(info.getCfShortDescription());
        // The price is held in hundredths, so 1999 shows as ￥19.99.
        holder.textView_cfprice.setText("￥" + (info.getPrice() / 100f));
        holder.textView_sale.setText("已售：" + info.getPayNum());
        holder.textView_goal.setText("目标：" + info.getNum());
        // The label is made visible first because an earlier entry bound to this recycled row may
        // have set it to GONE.
        holder.textView_time.setVisibility(View.VISIBLE);
        // Status 5 shows fixed text. Status 4 shows a countdown when the remaining time is
        // positive and an empty text otherwise. Any other status hides the label.
        if (info.getCfSta() == 5) {
            holder.textView_time.setText("已完成");
        } else if (info.getCfSta() == 4) {
            if (info.getRemainTime() > 0) {
                holder.textView_time.setTimes(TimeUtil.getReduceTime(TimeUtil.getTime2(info.getRemainTime())));
            } else {
                holder.textView_time.setText("");
            }
            // run is called only when isRun reports false, so rebinding a row whose label is
            // already running does not call it again.
            if (!holder.textView_time.isRun())
                holder.textView_time.run();
        } else {
            holder.textView_time.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final class ViewHolder {
        public ImageView imageView_cfimg;
        public TextView textView_cfname;
        public TextView textView_cfshortdes;
        public TextView textView_cfprice;
        public TextView textView_sale;
        public TextView textView_goal;
        public TimeTextView textView_time;
    }
}
