/*
 * Fills the view fields of a TopicItem.ViewHolder through Butter Knife's Unbinder contract. The
 * constructor looks up the image, title, info and divider views in the row and assigns them, and
 * unbind sets them back to null. Every lookup is required, so a layout missing one of these ids
 * fails at once. After one unbind, target is null and a second call throws IllegalStateException.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class TopicItem$ViewHolder_ViewBinding<T extends TopicItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mDivider = null;

    this.target = null;
  }
}
