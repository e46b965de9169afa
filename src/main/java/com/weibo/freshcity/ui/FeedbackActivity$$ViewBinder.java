/*
 * Binds FeedbackActivity's two text fields and its commit view for ButterKnife. The fields are
 * cast to their declared types, while the commit view is stored as a plain View with no cast.
 * unbind nulls all three, so the activity keeps no view references after unbinding.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_advice, "field 'mAdviceEdt'");
    target.mAdviceEdt = finder.castView(view, R.id.feedback_advice, "field 'mAdviceEdt'");
    view = finder.findRequiredView(source, R.id.feedback_contact, "field 'mContactEdt'");
    target.mContactEdt = finder.castView(view, R.id.feedback_contact, "field 'mContactEdt'");
    view = finder.findRequiredView(source, R.id.feedback_commit, "field 'mCommitView'");
    target.mCommitView = view;
  }

  @Override public void unbind(T target) {
    target.mAdviceEdt = null;
    target.mContactEdt = null;
    target.mCommitView = null;
  }
}
