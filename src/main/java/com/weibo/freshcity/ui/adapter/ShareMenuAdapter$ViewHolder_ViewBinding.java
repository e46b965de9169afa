/*
 * Binds the icon and label of a share-menu cell to its ViewHolder through ButterKnife. The
 * constructor resolves each required id and casts it to ImageView or TextView. unbind clears both
 * fields and the target, and throws when the target is already null.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ShareMenuAdapter$ViewHolder_ViewBinding<T extends ShareMenuAdapter.ViewHolder> implements Unbinder {

  protected T target;

  /**
   * Both share_menu_icon and share_menu_name must exist in the cell with these widget types, or
   * the required lookup fails.
   */
  @UiThread
  public ShareMenuAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(view, R.id.share_menu_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(view, R.id.share_menu_name, "field 'name'", TextView.class);
  }

  /**
   * The target is nulled before the fields, which is what makes a repeat call throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.icon = null;
    target.name = null;
  }
}
