/*
 * Shows a round user image for each entry in an adapter_home_zanlist1 row. Every image is sized
 * square from the screen width, which is read once at construction.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.RecordRaiseTop10Res;
import com.mivalio.care.chanshiguan.utils.ImageLoaderUtils;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * @description 点赞列表
 */
public class ZanListAdapter1 extends CommAdapter<RecordRaiseTop10Res.FollowListBean> {

    /**
     * Width in pixels from the display metrics at construction; it is not refreshed afterwards.
     */
    private final int mScreenWidth;

    public ZanListAdapter1(Context context, List<RecordRaiseTop10Res.FollowListBean> lists) {
        super(context, lists, R.layout.adapter_home_zanlist1);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
    }

    @Override
    public void convert(ViewHolder holder, RecordRaiseTop10Res.FollowListBean data) {
        // The side length below uses integer arithmetic, so each division truncates. For a
        // 1080-pixel screen, (1080-24)*307/497 gives 652, minus 100 gives 552, and 552/7-5 gives
        // 73, so each image is 73 by 73 pixels.
        ImageView imageView = holder.getImageView(R.id.imageView_head);
        // 头像边长按屏幕宽度计算，每行7个
        int w=(mScreenWidth - 24) *  307 /497;
        w=w-100;
        w=w/7-5;
        // New LinearLayout params are set on every bind.
        LinearLayout.LayoutParams linearParams= new LinearLayout.LayoutParams(w,w);
        imageView.setLayoutParams(linearParams);
        // Both branches use the same round options with the tx_img placeholder; only the URL
        // differs, and it is null when the name is null or empty.
        if (data.getUserImg() != null && !data.getUserImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://res.media-cdn.example/media/" + data.getUserImg(), imageView, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img,9999));
        } else {
            ImageLoader.getInstance().displayImage(null, imageView, ImageLoaderUtils.getDisplayImageOptionRound(R.mipmap.tx_img,9999));
        }
    }
}
