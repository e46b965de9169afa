/*
 * Binds the article id field and the subject date button into the test activity, and sends clicks
 * on that button to onSubjectTextClick.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.weibo.freshcity.R;

// Generated code from Butter Knife. Do not modify!
public class TestActivity$$ViewBinder<T extends TestActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_article_edit, "field 'mArticleEdit'");
    target.mArticleEdit = finder.castView(view, R.id.test_article_edit, "field 'mArticleEdit'");
    // The description names both the field and the method, because a missing view breaks both
    // bindings at once.
    view = finder.findRequiredView(source, R.id.test_subject_date, "field 'mSubjectText' and method 'onSubjectTextClick'");
    target.mSubjectText = finder.castView(view, R.id.test_subject_date, "field 'mSubjectText'");
    // DebouncingOnClickListener drops clicks that arrive too close together, which keeps fast taps
    // from opening several date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubjectTextClick();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mArticleEdit = null;
    target.mSubjectText = null;
  }
}
