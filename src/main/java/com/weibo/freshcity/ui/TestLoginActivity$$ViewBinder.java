/*
 * Binds the login info text view into TestLoginActivity.mUserInfo through the ButterKnife finder,
 * and sets it back to null on unbind so the activity stops holding the view.
 */
package com.weibo.freshcity.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class TestLoginActivity$$ViewBinder<T extends TestLoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id fails binding and reports the given
    // field description.
    view = finder.findRequiredView(source, R.id.login_user_info, "field 'mUserInfo'");
    target.mUserInfo = finder.castView(view, R.id.login_user_info, "field 'mUserInfo'");
  }

  @Override public void unbind(T target) {
    target.mUserInfo = null;
  }
}
