/*
 * Fills one fixed row layout per cart record for an order summary list. It loads the product image
 * from a fixed media base address joined with the record's design sketch path, and writes the
 * title, size, quantity (in two formats) and price; convert is the per-row hook overridden from
 * CommAdapter.
 */
package com.mivalio.care.chanshiguan.views.shoppingcart.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.ShopCartResData;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

public class OrderConfirmAdapter extends CommAdapter<ShopCartResData> {

    public OrderConfirmAdapter(Context context, List<ShopCartResData> lists) {
        super(context, lists, R.layout.adapter_shop_orderconfirm);
    }

    @Override
    public void convert(ViewHolder holder, ShopCartResData data) {
        holder.setImage(R.id.imageView_img, "http://res.shop-assets.example/media/" + data.getCfDesignSketch());
        holder.setText(R.id.textView_titletex, data.getCfTitle());
        holder.setText(R.id.textView_size, "尺码：" + data.getSizeName());
        holder.setText(R.id.textView_num, "数量：" + data.getNum() + "件");
        holder.setText(R.id.textView_num1, "X" + data.getNum());
        // The stored price is divided by 100 as a float, so 2599 shows as ￥25.99 and 2500 as
        // ￥25.0.
        holder.setText(R.id.textView_price, "￥" + data.getPrice() / 100.0f);
    }
}
