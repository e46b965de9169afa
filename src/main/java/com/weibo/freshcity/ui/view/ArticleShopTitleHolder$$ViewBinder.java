/*
 * Binds the container, title and description views of an ArticleShopTitleHolder by id and casts
 * each to its field type; the Finder throws for any missing view, and unbind nulls all three. The
 * title id is the same one ArticleTitleHolder binds, but here it is cast to TextView.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleShopTitleHolder$$ViewBinder<T extends ArticleShopTitleHolder>
implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.card_title_layout, "field 'layout'"), R.id.card_title_layout, "field 'layout'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_title, "field 'title'"), R.id.card_title, "field 'title'");
    target.des = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.card_title_des, "field 'des'"), R.id.card_title_des, "field 'des'");
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.title = null;
    target.des = null;
  }
}
