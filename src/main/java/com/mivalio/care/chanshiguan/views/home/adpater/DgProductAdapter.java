/*
 * Fills one adapter_home_dgproduct row per product with its front picture, description,
 * crowdfunding target and price. The layout id is passed up to CommAdapter in the constructor.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.DgProductRes;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * @description 设计师产品adapter
 */
public class DgProductAdapter extends CommAdapter<DgProductRes.DesignList.Product> {

    public DgProductAdapter(Context context, List<DgProductRes.DesignList.Product> lists) {
        super(context, lists, R.layout.adapter_home_dgproduct);
    }

    @Override
    public void convert(ViewHolder holder, DgProductRes.DesignList.Product data) {
        // Only a non-empty picture name is turned into a URL for setImage3; otherwise null is
        // passed.
        if (data.getFrontPic() != null && !data.getFrontPic().equals("")) {
            holder.setImage3(R.id.imageView_head, "http://res.media-cdn.example/media/" + data.getFrontPic());
        } else {
            holder.setImage3(R.id.imageView_head, null);
        }
        holder.setText(R.id.textView_title, data.getDescription());
        holder.setText(R.id.textView_num, "众筹目标：" + data.getSorderamount());
        // Dividing by 100f shows the stored price in hundredths, so 1999 shows as ￥19.99. A stored
        // 1000 shows as ￥10.0, because a float joined to a string keeps one decimal place.
        holder.setText(R.id.textView_price, "￥" + data.getPrice() / 100f);
    }
}
