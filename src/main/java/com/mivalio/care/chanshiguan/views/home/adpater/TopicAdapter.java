/*
 * Fills an adapter_commity_topic row for each topic with the poster's round image, a chat-style
 * time that TimeUtil derives from the creation value, and the topic title.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.TopicListRes;
import com.mivalio.care.chanshiguan.utils.TimeUtil;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * @description 话题
 */
public class TopicAdapter extends CommAdapter<TopicListRes.TopicList.Topic> {

    public TopicAdapter(Context context, List<TopicListRes.TopicList.Topic> lists) {
        super(context, lists, R.layout.adapter_commity_topic);
    }

    @Override
    public void convert(ViewHolder holder, TopicListRes.TopicList.Topic data) {
        holder.setImageRound(R.id.imageView_contentimg, "http://res.media-cdn.example/media/" + data.getUserImg());
        holder.setText(R.id.textView_time, TimeUtil.getChatTime(data.getCreated()));
        // Appending an empty string means a null title shows as the text "null" rather than
        // passing null.
        holder.setText(R.id.textView_content, data.getTopicTitle() + "");
    }
}
