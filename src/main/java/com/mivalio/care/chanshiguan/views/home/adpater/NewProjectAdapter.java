/*
 * Binds each new project to an item_new_projects row: a background picture, the owner's avatar,
 * the owner's nickname, the project name, the price, the target number and the number paid.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.NewProjectRes;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

public class NewProjectAdapter extends CommAdapter<NewProjectRes.NewProjectResdata> {

    public NewProjectAdapter(Context context, List<NewProjectRes.NewProjectResdata> lists) {
        super(context, lists, R.layout.item_new_projects);
    }

    @Override
    public void convert(ViewHolder holder, NewProjectRes.NewProjectResdata work) {
        // Both image slots follow one pattern. A non-empty name is appended to the media base URL
        // and passed to setImage, while a null or empty name passes null to setImage2 instead.
        if (work.getRebkpic() != null && !work.getRebkpic().equals("")) {
            holder.setImage(R.id.rl_bgpic, "http://res.media-cdn.example/media/" + work.getRebkpic());
        } else {
            holder.setImage2(R.id.rl_bgpic, null);
        }
        if (work.getAvatarImg() != null && !work.getAvatarImg().equals("")) {
            holder.setImage(R.id.imageview_project, "http://res.media-cdn.example/media/" + work.getAvatarImg());
        } else {
            holder.setImage2(R.id.imageview_project, null);
        }
        holder.setText(R.id.textview_owner_name, work.getUserNickname());
        holder.setText(R.id.textview_src_name, work.getCfName());
        // Dividing by 100d shows the price from hundredths as a double, so 2550 becomes ￥25.5.
        holder.setText(R.id.textview_money, "￥" + work.getPrice() / 100d);
        // Appending an empty string turns the numeric counts into text.
        holder.setText(R.id.textview_target_num, work.getNum() + "");
        holder.setText(R.id.textview_sale_num, work.getPayNum() + "");

    }
}
