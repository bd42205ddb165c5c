/*
 * Lists crowdfunding projects in states 0, 2, 3 and 7, each row showing the sketch image, name,
 * approval time and an action button labelled by state. getView reads the item first, then reuses
 * or inflates the row through the ViewHolder stored in its tag, then binds the fields. States 0
 * and 2 attach click listeners to the button, and states 3 and 7 mark it non-clickable. Because
 * rows are recycled, the button's label and clickability carry over from the previous item
 * whenever a new state does not set them.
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

import java.util.ArrayList;

public class CrowdUnFinishWorksAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<CrowdFundPersonRes.CrowdFundResList.CrowdFundResData> list;

    public CrowdUnFinishWorksAdapter(Context context, ArrayList<CrowdFundPersonRes.CrowdFundResList.CrowdFundResData> list) {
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
        final CrowdFundPersonRes.CrowdFundResList.CrowdFundResData info = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_crowd_unfinish_works, null);
            holder.imageview_crowd_bg_img = (ImageView) convertView.findViewById(R.id.imageview_crowd_bg_img);
            holder.imageView_delete = (ImageView) convertView.findViewById(R.id.imageView_delete);
            holder.textview_crowd_title = (TextView) convertView.findViewById(R.id.textview_crowd_title);
            holder.textview_crowd_time = (TextView) convertView.findViewById(R.id.textview_crowd_time);
            holder.textView_commit_btn = (TextView) convertView.findViewById(R.id.textView_commit_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty sketch path reaches the loader as null rather than skipping the call.
        if (info.getDesignSketchFront() != null && !info.getDesignSketchFront().equals("")) {
            ImageLoader.getInstance().displayImage("http://res.example/media/" + info.getDesignSketchFront(), holder.imageview_crowd_bg_img, ImageLoaderUtils.getDisplayImageOptionLoadImg());
        } else {
            ImageLoader.getInstance().displayImage(null, holder.imageview_crowd_bg_img, ImageLoaderUtils.getDisplayImageOptionLoadImg());
        }
        holder.textview_crowd_title.setText(info.getCfName());
        // The approval time is shown exactly as the response gives it, with no formatting.
        holder.textview_crowd_time.setText(info.getApprovedTime());
        // In Android, setting a click listener also makes the view clickable again. That is how
        // states 0 and 2 undo the setClickable(false) a recycled row may carry from state 3 or 7.
        // States outside these four leave both label and clickability unchanged.
        if (info.getCfSta() == 0) {
            holder.textView_commit_btn.setText("继续编辑");
            //继续编辑或者是没有提交
            holder.textView_commit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (info.getCfSta() == 2) {
            //拒绝
            holder.textView_commit_btn.setText("重新编辑");
            holder.textView_commit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (info.getCfSta() == 3) {
            //待审核
            holder.textView_commit_btn.setText("审核中");
            // Awaiting review: the label reads as under review and taps are switched off.
            holder.textView_commit_btn.setClickable(false);
        } else if (info.getCfSta() == 7) {
            // Designer is handling the project: taps are switched off here too.
            holder.textView_commit_btn.setText("设计师处理中");
            holder.textView_commit_btn.setClickable(false);
        }

        return convertView;
    }


    public final class ViewHolder {
        public ImageView imageview_crowd_bg_img;
        public ImageView imageView_delete;
        public TextView textview_crowd_title;  //names
        public TextView textview_crowd_time;
        public TextView textView_commit_btn;

    }
}
