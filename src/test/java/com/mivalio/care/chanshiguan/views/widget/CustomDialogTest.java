/*
 * Tests CustomDialog.Builder. A dialog built with a title, a message and two buttons must show
 * their texts, and each listener gets its own button constant. A builder with only a message must
 * hide the buttons and the line above them. A second test creates twice from one builder to see
 * where its content view ends up. The builder's getters expose its views, which the assertions use
 * directly.
 */
package com.mivalio.care.chanshiguan.views.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.AppTestSupport;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.ower.activity.AboutUsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class CustomDialogTest extends AppTestSupport {

    // CustomDialog shows its title, message and two buttons, each reporting its own click; without texts they are hidden.
    @Test
    public void showsMessageAndButtons() {
        // The dialog is built on a started activity, which gives it a window context.
        AboutUsActivity screen = start(AboutUsActivity.class);
        List<Integer> clicks = new ArrayList<>();
        CustomDialog.Builder builder = new CustomDialog.Builder(screen).setTitle("提示").setMessage("确定删除这条记录吗？")
                .setLeftButton("取消", (d, which) -> clicks.add(which)).setRightButton("删除", (d, which) -> {
                    clicks.add(which);
                    // Only the right listener dismisses, so the dialog stays up after the left
                    // click and closes after the right one.
                    d.dismiss();
                });
        CustomDialog dialog = builder.create();
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        // The four texts are joined with spaces, so one comparison checks them all.
        assertEquals("提示 确定删除这条记录吗？ 取消 删除", text(root, R.id.dlg_custom_tv_title) + " " + text(root, R.id.dlg_custom_tv_message)
                + " " + text(root, R.id.dlg_custom_btn_left) + " " + text(root, R.id.dlg_custom_btn_right));
        builder.getLeftButton().performClick();
        builder.getRightButton().performClick();
        // The list holds the left click's BUTTON1 before the right click's BUTTON2.
        assertEquals("[" + DialogInterface.BUTTON1 + ", " + DialogInterface.BUTTON2 + "]", clicks.toString());
        assertFalse(dialog.isShowing());

        CustomDialog.Builder bare = new CustomDialog.Builder(screen).setMessage("已保存");
        // create alone must set the visibilities; this dialog is never shown.
        bare.create();
        assertEquals(View.GONE, bare.getButtonsLayout().getVisibility());
        assertEquals(View.GONE, bare.getIvTopLine().getVisibility());
    }

    // A builder made into a second dialog moves its content view there.
    @Test
    public void secondCreateTakesTheContentView() {
        // The content view's context is an activity, which the builder then reuses.
        TextView content = new TextView(start(AboutUsActivity.class));
        CustomDialog.Builder builder = new CustomDialog.Builder(content.getContext()).setContentView(content);
        builder.create();
        builder.create();
        // A view has one parent, so after the second create the view must sit in the content
        // layout that getLlContent now returns.
        assertSame(builder.getLlContent(), content.getParent());
    }
}
