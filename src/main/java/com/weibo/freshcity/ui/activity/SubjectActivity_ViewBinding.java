/*
 * Binds SubjectActivity's list field to the subject_list view, failing via Utils if it is absent
 * or of the wrong type. unbind clears the field and refuses a second call.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ScrollListView;

public class SubjectActivity_ViewBinding<T extends SubjectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.subject_list, "field 'mListView'", ScrollListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
