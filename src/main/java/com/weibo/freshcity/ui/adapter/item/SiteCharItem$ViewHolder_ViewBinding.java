/*
 * Binds the single mChar text field of SiteCharItem.ViewHolder to tv_character and clears it on
 * unbind. Unbinding twice throws, because target is nulled the first time.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import butterknife.internal.Utils;

public class SiteCharItem$ViewHolder_ViewBinding<T extends SiteCharItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SiteCharItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A layout without tv_character fails here rather than leaving mChar null.
    target.mChar = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'mChar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChar = null;

    this.target = null;
  }
}
