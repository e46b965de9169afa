/*
 * Binds the main toolbar's five views into a MainActivity.ViewHolder: the city layout as a plain
 * View, the city, title and search views as TextView, and the action button as ImageView; unbind
 * nulls all five.
 */
package com.weibo.freshcity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MainActivity$ViewHolder$$ViewBinder<T extends MainActivity.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup must succeed, because the ViewHolder constructor sets click listeners on
   * cityLayout, search and action right after this runs.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_action_city_layout, "field 'cityLayout'");
    // cityLayout is a plain View field, so the found view is stored without a cast.
    target.cityLayout = view;
    view = finder.findRequiredView(source, R.id.main_action_city, "field 'city'");
    target.city = finder.<TextView>castView(view, R.id.main_action_city, "field 'city'");
    view = finder.findRequiredView(source, R.id.main_action_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.main_action_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.main_action_search, "field 'search'");
    target.search = finder.<TextView>castView(view, R.id.main_action_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.main_action_button, "field 'action'");
    target.action = finder.<ImageView>castView(view, R.id.main_action_button, "field 'action'");
  }

  @Override public void unbind(T target) {
    target.cityLayout = null;
    target.city = null;
    target.title = null;
    target.search = null;
    target.action = null;
  }
}
