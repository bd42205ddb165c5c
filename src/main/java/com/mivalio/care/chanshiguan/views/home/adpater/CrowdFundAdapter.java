/*
 * Binds crowdfunding items into the shared crowdfunding row layout through CommAdapter.
 * CommAdapter handles view recycling and calls convert once per row with its ViewHolder. This
 * convert never starts a countdown; it only writes a finished label or empties the time text.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CrowdFundRes;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

public class CrowdFundAdapter extends CommAdapter<CrowdFundRes.CrowdFundResList.CrowdFundResData> {

    public CrowdFundAdapter(Context context, List<CrowdFundRes.CrowdFundResList.CrowdFundResData> listItem) {
        super(context, listItem, R.layout.adapter_home_crowdfun);
    }

    @Override
    public void convert(ViewHolder holder, CrowdFundRes.CrowdFundResList.CrowdFundResData data) {
        holder.setImage(R.id.imageView_cfimg,"http://res.example/media/"+data.getDesignSketchFront());
        holder.setText(R.id.textView_cfname,data.getCfName());
        holder.setText(R.id.textView_cfshortdes,data.getCfShortDescription());
        // The price arrives in hundredths and is shown in yuan.
        holder.setText(R.id.textView_cfprice,"￥"+data.getPrice() / 100.0f);
        holder.setText(R.id.textView_sale,"已售："+data.getPayNum());
        holder.setText(R.id.textView_goal,"目标："+data.getNum());

        // State 5 shows a completed label, and state 4 with no remaining time empties the text. A
        // positive remaining time, or any other state, leaves textView_time as the recycled row
        // had it.
        if (data.getCfSta()==5) {
            holder.setText(R.id.textView_time,"已完成");
        }else if (data.getCfSta()==4) {
			if (data.getRemainTime()<=0) {
				holder.setText(R.id.textView_time,"");
			}
        }
    }
}
