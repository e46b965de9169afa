/*
 * Assigns FeedbackActivity's three view fields from a source view by id and clears them again. The
 * Utils.findRequired calls throw if a view is absent. unbind nulls the fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAdviceEdt = Utils.findRequiredViewAsType(source, R.id.feedback_advice, "field 'mAdviceEdt'", EditText.class);
    target.mContactEdt = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mContactEdt'", EditText.class);
    target.mCommitView = Utils.findRequiredView(source, R.id.feedback_commit, "field 'mCommitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdviceEdt = null;
    target.mContactEdt = null;
    target.mCommitView = null;

    this.target = null;
  }
}
