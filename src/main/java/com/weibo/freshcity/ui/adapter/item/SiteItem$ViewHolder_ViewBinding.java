/*
 * Binds the name text and bottom line of SiteItem.ViewHolder to their views when constructed, and
 * nulls both in unbind, which throws if called again.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import butterknife.internal.Utils;

public class SiteItem$ViewHolder_ViewBinding<T extends SiteItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SiteItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mSiteName'", TextView.class);
    // The bottom line is bound as a plain View with no cast, since only its visibility is changed.
    target.mBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSiteName = null;
    target.mBottomLine = null;

    this.target = null;
  }
}
