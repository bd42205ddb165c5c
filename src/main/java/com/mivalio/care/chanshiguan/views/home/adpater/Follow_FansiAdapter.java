/*
 * Binds each follow record to an adapter_home_followfansi row. The user name and signature fill
 * two text views, and the user image is loaded through the holder's round-image setter.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.ListFollowRes;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * @description 关注/粉丝adapter
 */
public class Follow_FansiAdapter extends CommAdapter<ListFollowRes.Follows.Follow> {

    public Follow_FansiAdapter(Context context, List<ListFollowRes.Follows.Follow> lists) {
        super(context, lists, R.layout.adapter_home_followfansi);
    }

    @Override
    public void convert(ViewHolder holder, ListFollowRes.Follows.Follow data) {
        holder.setText(R.id.textView_name, data.getUserName());
        holder.setText(R.id.textView_des, data.getUserSig());
        // A null or empty image name yields a null URL rather than a URL made of the media base
        // path alone.
        if (data.getUserImg() != null && !data.getUserImg().equals("")) {
            holder.setImageRound(R.id.imageView_headimg, "http://res.media-cdn.example/media/" + data.getUserImg());
        } else {
            holder.setImageRound(R.id.imageView_headimg, null);
        }
    }
}
