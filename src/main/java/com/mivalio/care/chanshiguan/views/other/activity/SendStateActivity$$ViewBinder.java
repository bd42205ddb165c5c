/*
 * Binds and releases the seven view fields of SendStateActivity. When the activity is bound,
 * ButterKnife finds this class by its name. bind looks up each view by its layout id in the given
 * source and casts it to the field's type. unbind sets the same fields back to null, so bind must
 * run only after the content view holding those ids is set.
 */
package com.mivalio.care.chanshiguan.views.other.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.widget.GridViewInScrollView;

public class SendStateActivity$$ViewBinder<T extends SendStateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails the bind with the quoted field name in its
   * message instead of leaving the field null. The cast after it fails if the view is not of the
   * field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mark_back, "field 'markBack'");
    target.markBack = finder.castView(view, R.id.mark_back, "field 'markBack'");
    view = finder.findRequiredView(source, R.id.mark_confirm, "field 'markConfirm'");
    target.markConfirm = finder.castView(view, R.id.mark_confirm, "field 'markConfirm'");
    view = finder.findRequiredView(source, R.id.mark_editView_mark, "field 'markEditViewMark'");
    target.markEditViewMark = finder.castView(view, R.id.mark_editView_mark, "field 'markEditViewMark'");
    view = finder.findRequiredView(source, R.id.mark_textView_num, "field 'markTextViewNum'");
    target.markTextViewNum = finder.castView(view, R.id.mark_textView_num, "field 'markTextViewNum'");
    view = finder.findRequiredView(source, R.id.sendstate_addImage, "field 'sendstateAddImage'");
    target.sendstateAddImage = finder.castView(view, R.id.sendstate_addImage, "field 'sendstateAddImage'");
    view = finder.findRequiredView(source, R.id.sendState_ll, "field 'sendStateLl'");
    target.sendStateLl = finder.castView(view, R.id.sendState_ll, "field 'sendStateLl'");
    view = finder.findRequiredView(source, R.id.gridView_imglist, "field 'gridViewImglist'");
    target.gridViewImglist = finder.castView(view, R.id.gridView_imglist, "field 'gridViewImglist'");
  }

  /**
   * Clears the same seven fields so the target no longer holds any views; any use of them after
   * this dereferences null.
   */
  @Override public void unbind(T target) {
    target.markBack = null;
    target.markConfirm = null;
    target.markEditViewMark = null;
    target.markTextViewNum = null;
    target.sendstateAddImage = null;
    target.sendStateLl = null;
    target.gridViewImglist = null;
  }
}
