/*
 * Renders each LastChatMsg as an adapter_message_center row. The header image goes through the
 * round-image setter, the subject fills the name line and the message text fills the description
 * line.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.chat.bean.LastChatMsg;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * @description 消息中心
 */
public class MessageCenterAdapter extends CommAdapter<LastChatMsg> {

    public MessageCenterAdapter(Context context, List<LastChatMsg> lists) {
        super(context, lists, R.layout.adapter_message_center);
    }

    @Override
    public void convert(ViewHolder holder, LastChatMsg data) {
        // Null or empty header image names pass null, so the media base path alone is never passed
        // as a URL.
        if (data.getHeaderImg() != null && !data.getHeaderImg().equals("")) {
            holder.setImageRound(R.id.imageView_titlephoto, "http://res.media-cdn.example/media/" + data.getHeaderImg());
        } else {
            holder.setImageRound(R.id.imageView_titlephoto, null);
        }
        holder.setText(R.id.textView_name, data.getSubject());
        holder.setText(R.id.textView_des, data.getMsg());
    }
}
