/*
 * Generated Butter Knife binder for ShareWinnerDialog: bind looks up each of the five required
 * views by id in source and stores it in the dialog's field, casting the two text views, and
 * unbind clears the same fields.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ShareWinnerDialog$$ViewBinder<T extends ShareWinnerDialog> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.share_name, "field 'mShareName'");
    target.mShareName = finder.castView(view, R.id.share_name, "field 'mShareName'");
    view = finder.findRequiredView(source, R.id.share_des, "field 'mShareDes'");
    target.mShareDes = finder.castView(view, R.id.share_des, "field 'mShareDes'");
    view = finder.findRequiredView(source, R.id.share_look, "field 'mShareLook'");
    target.mShareLook = view;
    view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton'");
    target.mShareButton = view;
    view = finder.findRequiredView(source, R.id.share_close_button, "field 'mShareClose'");
    target.mShareClose = view;
  }

  @Override public void unbind(T target) {
    target.mShareName = null;
    target.mShareDes = null;
    target.mShareLook = null;
    target.mShareButton = null;
    target.mShareClose = null;
  }
}
