package com.mivalio.care.chanshiguan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivalio.care.chanshiguan.R;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * The share pop-up: the user picks a platform and the link goes to the share service.
 */
public class ShareUtils {

    private final Context context;

    private ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * A share pop-up over the screen of context.
     */
    public static ShareUtils getInstance(Context context) {
        return new ShareUtils(context);
    }

    /**
     * Shows the pop-up at the bottom of anchor's window for a link without a picture.
     */
    public void showPopWindow(View anchor, String url, String title, String content) {
        showPopWindow(anchor, url, title, content, null);
    }

    /**
     * Shows the pop-up at the bottom of anchor's window; each platform button hands url, title,
     * content and imageUrl to the share service.
     */
    public void showPopWindow(View anchor, final String url, final String title, final String content, final String imageUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String platform = platformOf(v.getId());
                if (platform != null) {
                    UMServiceFactory.getUMSocialService("com.umeng.share")
                            .postShare(context, platform, url, title, content, imageUrl);
                }
            }
        };
        for (int id : new int[]{R.id.share_weixin, R.id.share_circle, R.id.share_qq, R.id.share_sina, R.id.share_cancel}) {
            view.findViewById(id).setOnClickListener(listener);
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The share service's name of a button's platform; null for cancel.
     */
    private static String platformOf(int id) {
        switch (id) {
            case R.id.share_weixin:
                return "WEIXIN";
            case R.id.share_circle:
                return "WEIXIN_CIRCLE";
            case R.id.share_qq:
                return "QQ";
            case R.id.share_sina:
                return "SINA";
            default:
                return null;
        }
    }
}
