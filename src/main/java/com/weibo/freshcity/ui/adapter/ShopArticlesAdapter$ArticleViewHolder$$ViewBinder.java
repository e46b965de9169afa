/*
 * Wires the six view fields of the shop article row holder to views in an inflated layout through
 * ButterKnife, and clears them again. bind looks up each id in source, casts the view to the
 * field's type and assigns it; unbind sets the same six fields back to null.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.weibo.freshcity.R;

public class ShopArticlesAdapter$ArticleViewHolder$$ViewBinder<T extends ShopArticlesAdapter$ArticleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with an error naming the field when the id
   * is absent from source, and castView fails the same way when the view does not match the
   * field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_article_image, "field 'image'");
    target.image = finder.castView(view, R.id.shop_article_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.shop_article_title, "field 'title'");
    target.title = finder.castView(view, R.id.shop_article_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.shop_article_introduce, "field 'introduce'");
    target.introduce = finder.castView(view, R.id.shop_article_introduce, "field 'introduce'");
    view = finder.findRequiredView(source, R.id.shop_article_info, "field 'info'");
    target.info = finder.castView(view, R.id.shop_article_info, "field 'info'");
    view = finder.findRequiredView(source, R.id.shop_article_time_attribute, "field 'time_attribute'");
    target.time_attribute = finder.castView(view, R.id.shop_article_time_attribute, "field 'time_attribute'");
    view = finder.findRequiredView(source, R.id.shop_article_time_attribute_layout, "field 'time_layout'");
    target.time_layout = finder.castView(view, R.id.shop_article_time_attribute_layout, "field 'time_layout'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.introduce = null;
    target.info = null;
    target.time_attribute = null;
    target.time_layout = null;
  }
}
