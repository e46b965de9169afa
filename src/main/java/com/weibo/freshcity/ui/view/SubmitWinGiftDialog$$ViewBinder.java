/*
 * Connects the five views of the gift form to SubmitWinGiftDialog's fields. bind looks up each
 * view by id in the given source and casts it to the field's type. unbind clears the same fields
 * so the dialog no longer holds its views.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class SubmitWinGiftDialog$$ViewBinder<T extends SubmitWinGiftDialog> implements ViewBinder<T> {
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.submit_text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton'");
    // mSubmitButton is declared as a plain View, so no cast is needed here.
    target.mSubmitButton = view;
    view = finder.findRequiredView(source, R.id.submit_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.submit_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.submit_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.submit_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.submit_mail, "field 'mMail'");
    target.mMail = finder.castView(view, R.id.submit_mail, "field 'mMail'");
  }
  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  public void unbind(T target) {
    target.mText = null;
    target.mSubmitButton = null;
    target.mPhone = null;
    target.mName = null;
    target.mMail = null;
  }
}
