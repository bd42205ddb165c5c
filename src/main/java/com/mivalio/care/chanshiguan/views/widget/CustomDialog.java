/*
 * Builds an app-styled dialog with an optional title, either a message or a caller's view, and up
 * to two text buttons. Builder setters only store values and return the builder so calls can be
 * chained. create() inflates dialog_custom, fills or hides each part, wires the listeners, and
 * returns the dialog without showing it. The view getters return views from the most recent
 * create() and are null before the first call.
 */
package com.mivalio.care.chanshiguan.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

    /**
     * 对话框使用
     * @param context 应用上下文
     */
    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * 对话框使用
     * @param context 应用上下文
     * @param theme 对话框样式
     */
    public CustomDialog(Context context, int theme) {
        // theme is a style resource id; create() passes R.style.comm_dialog_style.
        super(context, theme);
    }

    /**
     * Settings stay in plain fields until create() reads them, so setter order does not matter,
     * and a later setter call replaces an earlier one.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String leftBtnText;
        private String rightBtnText;
        private OnClickListener leftBtnClickListener;
        private OnClickListener rightBtnClickListener;
        /**
         * Set by each create() to the dialog it built; null until then.
         */
        public CustomDialog dialog;
        /**
         * Only shown when message is empty, because create() checks message first.
         */
        private View contentView;
        private LinearLayout llBtns;
        private TextView tvTitle;
        private ImageView ivTopLine;
        private TextView tvMessage;
        private LinearLayout llContent;
        private TextView btnLeft;
        private TextView btnRight;
        
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // Reads the string resource now with the builder's context; toString() keeps only
            // plain text, so any styled spans are lost.
            this.message = context.getText(message).toString();
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 设置左按钮文字和监听
         * @param leftBtnText
         * @param listener
         * @return
         */
        public Builder setLeftButton(int leftBtnText,
                                      OnClickListener listener) {
            this.leftBtnText = context.getText(leftBtnText).toString();
            this.leftBtnClickListener = listener;
            return this;
        }

        /**
         * 设置左按钮文字和监听
         * @param leftBtnText
         * @param listener
         * @return
         */
        public Builder setLeftButton(String leftBtnText,
                                      OnClickListener listener) {
            // A null or empty text makes create() hide the left button, even if a listener is
            // given.
            this.leftBtnText = leftBtnText;
            this.leftBtnClickListener = listener;
            return this;
        }

        /**
         * 设置右按钮文字和监听
         * @param rightBtnText
         * @param listener
         * @return
         */
        public Builder setRightButton(int rightBtnText,
                                       OnClickListener listener) {
            this.rightBtnText = context.getText(rightBtnText).toString();
            this.rightBtnClickListener = listener;
            return this;
        }

        /**
         * 设置右按钮文字和监听
         * @param rightBtnText
         * @param listener
         * @return
         */
        public Builder setRightButton(String rightBtnText,
                                       OnClickListener listener) {
            this.rightBtnText = rightBtnText;
            this.rightBtnClickListener = listener;
            return this;
        }

        /**
         * Returns null before create(); after a second create() it returns the new layout's
         * button, not the one in an earlier dialog.
         */
        public TextView getLeftButton(){
            return btnLeft;
        }

        public TextView getRightButton(){
            return btnRight;
        }

        public LinearLayout getButtonsLayout(){
            return llBtns;
        }

        /**
         * 获取内容区Layout
         * @return
         */
        public LinearLayout getLlContent(){
            return llContent;
        }

        public ImageView getIvTopLine(){
            return ivTopLine;
        }

        public CustomDialog create() {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Casting truncates the width, e.g. 1080 px wide gives 756 px and 1081 px gives 756
            // px.
            int dw = (int)(dm.widthPixels * 0.7);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Every create() builds a new dialog and reinflates the layout. Its buttons report the
            // dialog made here, not a later one this builder makes.
            final CustomDialog dialog = this.dialog = new CustomDialog(context, R.style.comm_dialog_style);
            // Inflating with a null parent means the XML root's layout params are not applied
            // until the dialog sets the content view.
            View layout = inflater.inflate(R.layout.dialog_custom, null);
            tvTitle = (TextView) layout.findViewById(R.id.dlg_custom_tv_title);
            ivTopLine = (ImageView)layout.findViewById(R.id.dlg_custom_iv_top_line);
            llContent = (LinearLayout)layout.findViewById(R.id.dlg_custom_ll_content);
            // Replacing the params makes the computed width override whatever width the XML gives
            // the content area.
            llContent.setLayoutParams(new LinearLayout.LayoutParams(dw,LinearLayout.LayoutParams.WRAP_CONTENT));
            tvMessage = (TextView)layout.findViewById(R.id.dlg_custom_tv_message);
            llBtns = (LinearLayout)layout.findViewById(R.id.dlg_custom_ll_btns);
            btnLeft = (TextView)layout.findViewById(R.id.dlg_custom_btn_left);
            btnRight = (TextView)layout.findViewById(R.id.dlg_custom_btn_right);

            // A null or empty title hides both the title and the line beneath it, so no divider is
            // left above the body.
            if(TextUtils.isEmpty(title)){
                tvTitle.setVisibility(View.GONE);
                ivTopLine.setVisibility(View.GONE);
            }else {
                tvTitle.setText(title);
            }
            // With neither a message nor a content view, the content area keeps what the layout
            // inflated.
            if(!TextUtils.isEmpty(message)){
                tvMessage.setText(message);
            }else if(contentView != null) {
                // Clears whatever the layout placed in the content area before adding the caller's
                // view, which leaves the dialog an earlier create() put it in.
                llContent.removeAllViews();
                // A view may have only one parent, and addView throws IllegalStateException if it
                // still has one.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                llContent.addView(contentView);
            }
            if(TextUtils.isEmpty(leftBtnText)){
                btnLeft.setVisibility(View.GONE);
            }else {
                btnLeft.setText(leftBtnText);
                // With no listener, the button is still shown but gets no click listener from this
                // builder.
                if(leftBtnClickListener != null) {
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Left reports BUTTON1 and right reports BUTTON2.
                            leftBtnClickListener.onClick(dialog,DialogInterface.BUTTON1);
                        }
                    });
                }
            }
            if(TextUtils.isEmpty(rightBtnText)){
                btnRight.setVisibility(View.GONE);
            }else {
                btnRight.setText(rightBtnText);
                if(rightBtnClickListener != null) {
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            rightBtnClickListener.onClick(dialog,DialogInterface.BUTTON2);
                        }
                    });
                }
            }
            // The whole button row is hidden only when both buttons are hidden, so no empty bar is
            // left under the content.
            if(TextUtils.isEmpty(leftBtnText) && TextUtils.isEmpty(rightBtnText)){
                llBtns.setVisibility(View.GONE);
            }
            // The dialog is not shown here; callers must call show() on the result.
            dialog.setContentView(layout);
            // Touches outside the dialog do not dismiss it; the back key is left to the dialog's
            // default cancel setting.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

}
