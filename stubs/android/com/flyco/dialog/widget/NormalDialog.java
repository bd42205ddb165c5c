// Stand-in for FlycoDialog's com.flyco.dialog.widget.NormalDialog: a dialog with a title, a content
// text and one button per button text, each calling its own listener.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Title, content and a row of buttons, left to right in the order of btnText. Button i calls the
 * i-th listener of setOnBtnClickL; a button without a listener just closes the dialog.
 */
public class NormalDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout buttonRow;
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setPadding(padding, padding, padding, 0);
        contentView = new TextView(context);
        contentView.setPadding(padding, padding, padding, padding);
        buttonRow = new LinearLayout(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttonRow);
        setContentView(root);
    }

    public NormalDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public NormalDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * Replaces the buttons, one per text.
     */
    public NormalDialog btnText(String... btnTexts) {
        buttonRow.removeAllViews();
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < btnTexts.length; i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(btnTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }

    /**
     * The listeners of the buttons, in button order.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        listeners = onBtnClickLs;
    }
}
