/*
 * Binds the four header views of the site search list into a HeaderViewHolder and clears them
 * again. The constructor looks up each view by its id inside the given container and casts it to
 * the field's type, failing when a view is missing. unbind nulls the same fields and then drops
 * the target.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CardTitle;

public class SiteSearchActivity$HeaderViewHolder_ViewBinding<T extends SiteSearchActivity.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SiteSearchActivity$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.currentTitle = Utils.findRequiredViewAsType(source, R.id.site_search_head_current_title, "field 'currentTitle'", CardTitle.class);
    target.currentText = Utils.findRequiredViewAsType(source, R.id.site_search_head_text, "field 'currentText'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.site_search_head_divider, "field 'divider'", ImageView.class);
    target.nearbyTitle = Utils.findRequiredViewAsType(source, R.id.site_search_head_nearby_title, "field 'nearbyTitle'", CardTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentTitle = null;
    target.currentText = null;
    target.divider = null;
    target.nearbyTitle = null;

    this.target = null;
  }
}
