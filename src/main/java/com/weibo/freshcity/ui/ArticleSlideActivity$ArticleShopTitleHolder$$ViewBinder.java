/*
 * Binds the shop title page's single text view to the holder's title field and clears it on
 * unbind; a missing id or wrong type throws with the field name.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleShopTitleHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity$ArticleShopTitleHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_shop_title, "field 'title'");
    target.title = finder.castView(view, R.id.page_shop_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
