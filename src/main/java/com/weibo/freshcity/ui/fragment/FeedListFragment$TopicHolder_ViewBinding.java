/*
 * Wires a topic holder's text view to the topic_text view inside a given root and clears that
 * field on unbind. A required view missing from the layout makes the constructor fail, and a
 * second unbind throws because the target is already dropped.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class FeedListFragment$TopicHolder_ViewBinding<T extends FeedListFragment.TopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedListFragment$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.topic_text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;

    this.target = null;
  }
}
