/*
 * Renders crowdfunding items as rows with a sketch image, name, short description, price, sold and
 * target counts, and a countdown view. Rows are recycled through a ViewHolder kept in each view's
 * tag, so every field set in getView overwrites the previous item's value. The countdown view is a
 * TimeTextView. getView starts it only when its isRun check reports it is not already running.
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
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.views.widget.TimeTextView;

import java.util.ArrayList;

public class CrowdFund1Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<CrowdFundRes.CrowdFundResList.CrowdFundResData> list;

	public CrowdFund1Adapter(Context context,ArrayList<CrowdFundRes.CrowdFundResList.CrowdFundResData> list){
		this.mInflater=LayoutInflater.from(context);
		this.context=context;
		this.list=list;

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
        final ViewHolder holder;
		CrowdFundRes.CrowdFundResList.CrowdFundResData info = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_home_crowdfun,null);
            holder.imageView_cfimg = (ImageView)convertView. findViewById(R.id.imageView_cfimg);
            holder.textView_cfname = (TextView)convertView. findViewById(R.id.textView_cfname);
            holder.textView_cfshortdes = (TextView)convertView.findViewById(R.id.textView_cfshortdes);
			holder.textView_cfprice = (TextView)convertView.findViewById(R.id.textView_cfprice);
			holder.textView_sale = (TextView)convertView.findViewById(R.id.textView_sale);
			holder.textView_goal = (TextView)convertView.findViewById(R.id.textView_goal);
			holder.textView_time = (TimeTextView) convertView.findViewById(R.id.textView_time);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage("http://res.example/media/"+info.getDesignSketchFront(),holder.imageView_cfimg,ImageLoaderUtils.getDisplayImageOptionLoadImg());
		holder.textView_cfname.setText(info.getCfName());
		holder.textView_cfshortdes.setText(info.getCfShortDescription());
		// Price arrives in hundredths and is divided by 100f. 1999 shows as ￥19.99, while 2000
		// shows as ￥20.0, because a float is concatenated.
		holder.textView_cfprice.setText("￥"+info.getPrice()/100f);
		// Sold count and target count get fixed Chinese labels ahead of the number.
		holder.textView_sale.setText("已售："+info.getPayNum());
		holder.textView_goal.setText("目标："+info.getNum());

		// State 5 hides the timer and state 4 shows it and drives the countdown. Any other state
		// leaves the timer as the recycled row had it.
		if (info.getCfSta()==5) {
			holder.textView_time.setVisibility(View.GONE);
		}else if (info.getCfSta()==4) {
			holder.textView_time.setVisibility(View.VISIBLE);

			// A positive remaining time goes through TimeUtil.getTime2 and then getReduceTime to
			// produce the value setTimes takes. Zero or a negative value empties the text instead.
			if (info.getRemainTime()>0) {
				holder.textView_time.setTimes(TimeUtil.getReduceTime(TimeUtil.getTime2(info.getRemainTime())));
			}else {
				holder.textView_time.setText("");
			}
			// The isRun check keeps a rebound, recycled view from starting its countdown again.
			// The run is started even when the text was just emptied.
			if (!holder.textView_time.isRun()) {
				holder.textView_time.run();
			}
		}
		return convertView;
	}


	public final class ViewHolder {
		public ImageView imageView_cfimg;
		public TextView textView_cfname;  //names
	    public TextView textView_cfshortdes; //shortDes
		public TextView textView_sale; //sales
		public TextView textView_cfprice; //price
		public TextView textView_goal;
		public TimeTextView textView_time;  //time
	}
}
