/*
 * Fills the activity's two bound fields, mListView and mProgress, by finding their ids in the
 * given source, and clears both on unbind.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyArticleActivity$$ViewBinder<T extends MyArticleActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with an error naming the field if the id is missing, so both views
    // must exist in the activity layout.
    view = finder.findRequiredView(source, R.id.myarticle_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.myarticle_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.myarticle_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.myarticle_progress, "field 'mProgress'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mProgress = null;
  }
}
