/*
 * Copies the seven views of an article row into the matching holder fields, and clears them again.
 * bind looks up each id in the source view with findRequiredView, which fails with an error naming
 * the quoted field if the id is missing. castView then converts each view to the type declared on
 * the field. unbind sets all seven fields back to null, so the holder stops referencing that row's
 * views.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyPublishListAdapter$ArticleViewHolder$$ViewBinder<T extends MyPublishListAdapter$ArticleViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // The quoted description only feeds the error text. Keep it in line with the field name if the
    // field is renamed.
    view = finder.findRequiredView(source, R.id.collect_article_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.collect_article_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.collect_article_name, "field 'name'");
    target.name = finder.castView(view, R.id.collect_article_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.collect_article_address, "field 'address'");
    target.address = finder.castView(view, R.id.collect_article_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.collect_article_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.collect_article_distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.collect_article_describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.collect_article_describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.collect_article_title, "field 'title'");
    target.title = finder.castView(view, R.id.collect_article_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.collect_article_image, "field 'image'");
    target.image = finder.castView(view, R.id.collect_article_image, "field 'image'");
  }

  /**
   * Only references are cleared. The views themselves and the holder's adapter field are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.address = null;
    target.distance = null;
    target.describe = null;
    target.title = null;
    target.image = null;
  }
}
