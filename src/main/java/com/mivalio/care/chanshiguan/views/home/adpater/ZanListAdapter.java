/*
 * Shows one user image per entry in an adapter_home_zanlist row, loaded through the holder's
 * setImage2.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.ZanRes;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * @description 点赞列表
 */
public class ZanListAdapter extends CommAdapter<ZanRes.ZanFollow.ZanUser> {

    public ZanListAdapter(Context context, List<ZanRes.ZanFollow.ZanUser> lists) {
        super(context, lists, R.layout.adapter_home_zanlist);
    }

    @Override
    public void convert(ViewHolder holder, ZanRes.ZanFollow.ZanUser data) {
        // A missing or empty image name passes null instead of a URL made of the media base path
        // alone.
        if (data.getUserImg() != null && !data.getUserImg().equals("")) {
            holder.setImage2(R.id.imageView_head, "http://res.media-cdn.example/media/" + data.getUserImg());
        } else {
            holder.setImage2(R.id.imageView_head, null);
        }
    }
}
