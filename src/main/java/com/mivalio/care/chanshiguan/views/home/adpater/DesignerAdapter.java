/*
 * Binds each designer record to a row of the adapter_home_designer layout. The nickname and
 * signature go to two text views. The avatar file name, when present, is appended to a fixed media
 * base URL and handed to the holder's setImage.
 */
package com.mivalio.care.chanshiguan.views.home.adpater;

import android.content.Context;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.response.DesignerRes;
import com.mivalio.care.chanshiguan.views.other.adpater.CommAdapter;
import com.mivalio.care.chanshiguan.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * @description 设计师adapter
 */
public class DesignerAdapter extends CommAdapter<DesignerRes.DesignList.Designer> {

    public DesignerAdapter(Context context, List<DesignerRes.DesignList.Designer> lists) {
        super(context, lists, R.layout.adapter_home_designer);
    }

    @Override
    public void convert(ViewHolder holder, DesignerRes.DesignList.Designer designer) {
        holder.setText(R.id.textView_usename, designer.getUserNick());
        holder.setText(R.id.textView_sign, designer.getUserSig());
        // A null or empty avatar name passes null instead of a URL that would be only the bare
        // base path.
        if (designer.getAvatarImg() != null && !designer.getAvatarImg().equals("")) {
            holder.setImage(R.id.imageView_head, "http://res.media-cdn.example/media/" + designer.getAvatarImg());
        } else {
            holder.setImage(R.id.imageView_head, null);
        }
    }
}
