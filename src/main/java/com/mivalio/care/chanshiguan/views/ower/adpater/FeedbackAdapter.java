/*
 * Shows an FAQ list in which section headers and questions share one row layout. Each
 * FeedbackBean's isTag flag chooses which of the two text views is visible. Tapping a question
 * opens FAQInfoActivity with that question's xuid.
 */
package com.mivalio.care.chanshiguan.views.ower.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;
import com.mivalio.care.chanshiguan.views.ower.activity.FAQInfoActivity;

import java.util.List;

public class FeedbackAdapter extends CommAdapter<FeedbackAdapter.FeedbackBean> {

    public FeedbackAdapter(Context context, List<FeedbackBean> lists) {
        super(context, lists, R.layout.adapter_feedback);
    }

    @Override
    public void convert(ViewHolder holder, FeedbackBean item) {
        // Both views are toggled in each branch, because a recycled row may last have shown the
        // other kind.
        if (item.isTag()) {
            holder.setText(R.id.tag, item.getName());
            holder.setVisibility(R.id.tag, View.VISIBLE);
            holder.setVisibility(R.id.text, View.GONE);
        } else {
            holder.setText(R.id.text, item.getQuestion());
            holder.setVisibility(R.id.text, View.VISIBLE);
            holder.setVisibility(R.id.tag, View.GONE);

            // The xuid is stored on the view so the click listener reads the value bound now; a
            // header row's text view is hidden, so its old listener cannot be tapped.
            holder.getView(R.id.text).setTag(item.getXuid());

            holder.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String  xu_id = (String) v.getTag();
                    Intent intent = new Intent(context, FAQInfoActivity.class);
                    // FAQInfoActivity receives the id under the "xuid" key, and it may be null
                    // when a question bean has no xuid set.
                    intent.putExtra("xuid", xu_id);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 定义Bean
     */
    public static class FeedbackBean {

        /**
         * code is not read by this adapter; only isTag, name, question and xuid affect binding.
         */
        private String code;
        /**
         * Defaults to false, so a bean is a question row unless setTag(true) marks it as a section
         * header.
         */
        private boolean isTag = false;
        private String name;
        private String question;
        private String xuid;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isTag() {
            return isTag;
        }

        public void setTag(boolean tag) {
            isTag = tag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getXuid() {
            return xuid;
        }

        public void setXuid(String xuid) {
            this.xuid = xuid;
        }
    }
}
