/*
 * ButterKnife binding for VideoSettingsActivity: the constructor assigns the three auto-play rows
 * from source to the activity's fields, throwing if one is missing or not a TextView, and unbind
 * nulls them. No click handlers are attached here.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class VideoSettingsActivity_ViewBinding<T extends VideoSettingsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvAutoPlayAll = Utils.findRequiredViewAsType(source, R.id.tv_auto_play_all, "field 'mTvAutoPlayAll'", TextView.class);
    target.mTvAutoPlayOnlyWifi = Utils.findRequiredViewAsType(source, R.id.tv_auto_play_only_wifi, "field 'mTvAutoPlayOnlyWifi'", TextView.class);
    target.mTvAutoPlayDisable = Utils.findRequiredViewAsType(source, R.id.tv_auto_play_disable, "field 'mTvAutoPlayDisable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, as target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAutoPlayAll = null;
    target.mTvAutoPlayOnlyWifi = null;
    target.mTvAutoPlayDisable = null;

    this.target = null;
  }
}
