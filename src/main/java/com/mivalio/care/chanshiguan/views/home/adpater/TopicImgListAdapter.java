/*
 * Shows each ImgURLBean in an adapter_commity_topicimglist row by appending its URL part to the
 * media base URL.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.request.ImgURLBean;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * @description 话题图片
 */
public class TopicImgListAdapter extends CommAdapter<ImgURLBean> {

    public TopicImgListAdapter(Context context, List<ImgURLBean> lists) {
        super(context, lists, R.layout.adapter_commity_topicimglist);
    }

    @Override
    public void convert(ViewHolder holder, ImgURLBean data) {
        // There is no empty check here, so every bean yields a URL, even when getUrl returns null
        // or an empty string.
        holder.setImage(R.id.imageView_head, "http://res.media-cdn.example/media/" + data.getUrl());
    }
}
