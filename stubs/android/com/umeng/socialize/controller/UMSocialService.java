// Stand-in for the Umeng social SDK's com.umeng.socialize.controller.UMSocialService: sharing hands the
// text to Android's own share sheet.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares through the ACTION_SEND text/plain chooser, whatever platform was asked for.
 */
public class UMSocialService {

    /**
     * Opens the share sheet with the title as subject and "title\ncontent\nurl" as text. The image
     * is not sent (the text share carries no image).
     */
    public void postShare(Context ctx, String platform, String url, String title, String content, String imageUrl) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (part != null && part.length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, "分享到");
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }
}
