/*
 * Uses the same row layout and binding as the other CommAdapter crowdfunding list, but for the
 * person-scoped response type. For state 4 with time left, it hands the converted remaining time
 * to the holder's setTimes so the time view shows a countdown value.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CrowdFundPersonRes;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

public class CrowdFundPersonAdapter extends CommAdapter<CrowdFundPersonRes.CrowdFundResList.CrowdFundResData> {

    public CrowdFundPersonAdapter(Context context, List<CrowdFundPersonRes.CrowdFundResList.CrowdFundResData> listItem) {
        super(context, listItem, R.layout.adapter_home_crowdfun);
    }

    @Override
    public void convert(ViewHolder holder, CrowdFundPersonRes.CrowdFundResList.CrowdFundResData data) {
        holder.setImage(R.id.imageView_cfimg,"http://res.example/media/"+data.getDesignSketchFront());
        holder.setText(R.id.textView_cfname,data.getCfName());
        holder.setText(R.id.textView_cfshortdes,data.getCfShortDescription());
        // Price is in hundredths: 1999 shows as ￥19.99.
        holder.setText(R.id.textView_cfprice,"￥"+data.getPrice()/100f);
        holder.setText(R.id.textView_sale,"已售："+data.getPayNum());
        holder.setText(R.id.textView_goal,"目标："+data.getNum());
        // State 5 shows a completed label. States other than 4 and 5 leave textView_time
        // untouched, so a recycled row keeps whatever it showed before.
        if (data.getCfSta()==5) {
            holder.setText(R.id.textView_time,"已完成");
        }else if (data.getCfSta()==4) {
            if (data.getRemainTime()>0) {
                holder.setTimes(R.id.textView_time,TimeUtil.getReduceTime(TimeUtil.getTime2(data.getRemainTime())));
            }else {
                holder.setText(R.id.textView_time,"");
            }
        }
    }
}
