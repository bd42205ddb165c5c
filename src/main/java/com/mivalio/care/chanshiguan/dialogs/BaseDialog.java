package com.mivalio.care.chanshiguan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mivalio.care.chanshiguan.R;

/**
 * A dialog showing a layout. The caller gets the inflated view once, to set up its buttons.
 */
public class BaseDialog {

    private final Dialog dialog;

    /**
     * @param context      context the dialog shows in (an Activity)
     * @param layoutResId  layout of the dialog's content
     * @param onReturnView gets the inflated content, before the dialog is first shown
     */
    public BaseDialog(Context context, int layoutResId, OnReturnView onReturnView) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        dialog = new Dialog(context, R.style.widget_dialog);
        dialog.setContentView(view);
        onReturnView.returnView(view);
    }

    /**
     * Shows the dialog. When cancelable, back and a touch outside close it too.
     */
    public void show(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Receives the dialog's inflated content.
     */
    public interface OnReturnView {
        void returnView(View view);
    }
}
