/*
 * Binds the title view of an ArticleTitleHolder by id, casting it to CardTitle, and nulls it on
 * unbind; a missing view makes the Finder throw.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleTitleHolder$$ViewBinder<T extends ArticleTitleHolder>
implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.title = (CardTitle) finder.castView((View) finder.findRequiredView(source,
        R.id.card_title, "field 'title'"), R.id.card_title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
  }
}
