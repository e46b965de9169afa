/*
 * Fills a TabItemHolder's item and message text views from the tab_item and tab_message ids in
 * source, with findRequiredView failing if either is absent; unbind nulls both.
 */
package com.weibo.freshcity.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MainActivity$TabItemHolder$$ViewBinder<T extends MainActivity.TabItemHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_item, "field 'item'");
    target.item = finder.<TextView>castView(view, R.id.tab_item, "field 'item'");
    view = finder.findRequiredView(source, R.id.tab_message, "field 'message'");
    target.message = finder.<TextView>castView(view, R.id.tab_message, "field 'message'");
  }

  @Override public void unbind(T target) {
    target.item = null;
    target.message = null;
  }
}
