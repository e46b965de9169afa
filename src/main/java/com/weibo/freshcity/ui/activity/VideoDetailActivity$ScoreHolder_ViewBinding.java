/*
 * Binds the score holder's two text views from the given source view by resource id, and nulls
 * them again on unbind. As with the header binding, unbind clears target as well, so calling it a
 * second time throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class VideoDetailActivity$ScoreHolder_ViewBinding<T extends VideoDetailActivity.ScoreHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoDetailActivity$ScoreHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'score'", TextView.class);
    target.scoreDes = Utils.findRequiredViewAsType(source, R.id.tv_score_des, "field 'scoreDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.score = null;
    target.scoreDes = null;

    this.target = null;
  }
}
