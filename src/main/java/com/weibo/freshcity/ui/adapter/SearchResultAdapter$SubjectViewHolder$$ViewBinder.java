/*
 * Fills the five annotated fields of SearchResultAdapter$SubjectViewHolder from a subject row and
 * empties them on unbind. The Finder looks up each id under source and fails, naming the quoted
 * field, when the view is absent. The four image and text fields are then cast to their declared
 * types.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class SearchResultAdapter$SubjectViewHolder$$ViewBinder<T extends SearchResultAdapter$SubjectViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_child_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.search_child_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.search_child_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.search_child_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.search_child_sub_title, "field 'subTitleView'");
    target.subTitleView = finder.castView(view, R.id.search_child_sub_title, "field 'subTitleView'");
    view = finder.findRequiredView(source, R.id.search_child_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.search_child_date, "field 'dateView'");
    // topDivider is declared as a plain View, so the found view is assigned without a cast and any
    // view type is accepted.
    view = finder.findRequiredView(source, R.id.search_child_divider, "field 'topDivider'");
    target.topDivider = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
    target.subTitleView = null;
    target.dateView = null;
    target.topDivider = null;
  }
}
