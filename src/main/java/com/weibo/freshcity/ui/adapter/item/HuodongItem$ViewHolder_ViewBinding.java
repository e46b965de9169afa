/*
 * Looks up the seven views of a HuodongItem.ViewHolder by id inside source and assigns them to its
 * fields, and later nulls them again. Typed fields go through findRequiredViewAsType, while
 * countLayout and divider are plain View lookups. Each description string names the field in the
 * error ButterKnife raises when the id is absent. unbind works once: it nulls target at the end,
 * so a second call throws IllegalStateException.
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
import com.weibo.freshcity.ui.view.AdjustTextSizeTextView;

public class HuodongItem$ViewHolder_ViewBinding<T extends HuodongItem.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  protected T target;

  @UiThread
  public HuodongItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.card_activity_image, "field 'image'", ImageView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.card_activity_image_overlay, "field 'overlay'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.card_activity_title, "field 'title'", AdjustTextSizeTextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.card_activity_des, "field 'des'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.card_activity_count, "field 'count'", TextView.class);
    target.countLayout = Utils.findRequiredView(source, R.id.card_count_layout, "field 'countLayout'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.overlay = null;
    target.title = null;
    target.des = null;
    target.count = null;
    target.countLayout = null;
    target.divider = null;

    this.target = null;
  }
}
