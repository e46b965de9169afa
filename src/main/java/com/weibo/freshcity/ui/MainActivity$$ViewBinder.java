/*
 * Binds MainActivity's mTabHost field to the view with the platform tabhost id, casting it to
 * FragmentTabHost; unbind resets the field to null.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.ui.widget.FragmentTabHost;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.<FragmentTabHost>castView(view, android.R.id.tabhost, "field 'mTabHost'");
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
  }
}
