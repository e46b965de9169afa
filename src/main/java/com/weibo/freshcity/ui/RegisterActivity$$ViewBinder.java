/*
 * Wires the four register-screen views into a RegisterActivity. bind looks up each id in the
 * source, casts the view to the target field's type and assigns it, and unbind clears the same
 * four fields. bind must run before the activity reads any of them.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a missing view stops binding at that point.
    view = finder.findRequiredView(source, R.id.register_phone_item, "field 'mPhoneItem'");
    target.mPhoneItem = finder.castView(view, R.id.register_phone_item, "field 'mPhoneItem'");
    view = finder.findRequiredView(source, R.id.register_code_item, "field 'mCodeItem'");
    target.mCodeItem = finder.castView(view, R.id.register_code_item, "field 'mCodeItem'");
    view = finder.findRequiredView(source, R.id.register_password_item, "field 'mPasswordItem'");
    target.mPasswordItem = finder.castView(view, R.id.register_password_item, "field 'mPasswordItem'");
    view = finder.findRequiredView(source, R.id.register_button, "field 'mRegisterButton'");
    target.mRegisterButton = finder.castView(view, R.id.register_button, "field 'mRegisterButton'");
  }

  @Override public void unbind(T target) {
    // Nulls every bound field, so the activity must not read them again until bind runs.
    target.mPhoneItem = null;
    target.mCodeItem = null;
    target.mPasswordItem = null;
    target.mRegisterButton = null;
  }
}
