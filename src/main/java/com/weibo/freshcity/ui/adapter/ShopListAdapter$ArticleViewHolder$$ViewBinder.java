/*
 * Butter Knife binder for the article row holder. bind resolves each annotated view in source by
 * id, casts it to the field type and assigns it. unbind nulls all seven fields, so the holder
 * keeps no views.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopListAdapter$ArticleViewHolder$$ViewBinder<T extends ShopListAdapter$ArticleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout missing any of these ids makes bind fail, and the quoted
    // text names the field.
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
    // time_layout is cast to LinearLayout to match its field, while bottomLine below is a plain
    // View and needs no cast.
    view = finder.findRequiredView(source, R.id.shop_article_time_attribute_layout, "field 'time_layout'");
    target.time_layout = finder.castView(view, R.id.shop_article_time_attribute_layout, "field 'time_layout'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.introduce = null;
    target.info = null;
    target.time_attribute = null;
    target.time_layout = null;
    target.bottomLine = null;
  }
}
