/*
 * Connects the thanks section's container and list to views found by id in the view that thankStub
 * inflates, and unbind clears both. Both ids are required.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ArticleActivity$ThankLayoutHolder$$ViewBinder<T extends ArticleActivity.ThankLayoutHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_thank_layout, "field 'layout'");
    target.layout = view;
    // The list is cast to NoScrollListView; bindThanks sets the thanks adapter on it.
    view = finder.findRequiredView(source, R.id.article_thank_list, "field 'list'");
    target.list = finder.castView(view, R.id.article_thank_list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.list = null;
  }
}
