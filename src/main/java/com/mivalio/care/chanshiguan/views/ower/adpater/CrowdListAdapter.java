/*
 * Shows crowd-raise members, one row per user, with an avatar, a nickname, a level and the baby's
 * sex and age.
 */
package com.mivalio.care.chanshiguan.views.ower.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.CrowdRaiseRes;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

public class CrowdListAdapter extends CommAdapter<CrowdRaiseRes.CrowdRaiseResDataList.CrowdRaiseResData> {

    public CrowdListAdapter(Context context, List<CrowdRaiseRes.CrowdRaiseResDataList.CrowdRaiseResData> lists) {
        super(context, lists, R.layout.adapter_crowd_list);
    }

    @Override
    public void convert(ViewHolder holder, CrowdRaiseRes.CrowdRaiseResDataList.CrowdRaiseResData user) {

        // A stored image name is appended to a fixed media base path. A null or empty name passes
        // null to setImage, so a recycled row does not keep the previous avatar.
        if (user.getUserHeadImg() != null && !user.getUserHeadImg().equals("")) {
            holder.setImage(R.id.imageView_headimg, "http://res.petmedia.example/media/" + user.getUserHeadImg());
        } else {
            holder.setImage(R.id.imageView_headimg, null);
        }

        holder.setText(R.id.textView_name, user.getNickName());
        holder.setText(R.id.textView_level, user.getUserLevel());

        // A sex value of "0" gets the first label, and any other value gets the second.
        if (user.getBabySex().equals("0"))
            holder.setText(R.id.textView_baby_sex, "小公举");
        else
            holder.setText(R.id.textView_baby_sex, "小王纸");
        holder.setText(R.id.textView_baby_age, user.getBabyAge());

    }
}
