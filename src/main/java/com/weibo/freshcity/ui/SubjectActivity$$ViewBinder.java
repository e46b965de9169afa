/*
 * Binds the subject list view from the given source into the activity's mListView field, and
 * clears that field again on unbind.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

// Generated code from Butter Knife. Do not modify!
public class SubjectActivity$$ViewBinder<T extends SubjectActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view has this id, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.subject_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.subject_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
