/*
 * Attaches the seven fields of ShopRateListItem.HolderView (avatar, name, time, suggestion,
 * numeric score, star view and comment) to their views in a rating row, and nulls them in unbind.
 * Every lookup is required, so a layout missing any id fails at construction. The holder is kept
 * in target until unbind, and a second unbind throws.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LinearStarView;
import butterknife.internal.Utils;

public class ShopRateListItem$HolderView_ViewBinding<T extends ShopRateListItem.HolderView> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  @UiThread
  public ShopRateListItem$HolderView_ViewBinding(T target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.suggestText = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'suggestText'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.tv_sum_score, "field 'score'", TextView.class);
    // starView is requested as the app's LinearStarView, so star_view_sum must be that class.
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view_sum, "field 'starView'", LinearStarView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.name = null;
    target.time = null;
    target.suggestText = null;
    target.score = null;
    target.starView = null;
    target.comment = null;

    // Clearing target makes any later unbind throw.
    this.target = null;
  }
}
