/*
 * Connects the text and divider fields of SearchPoiMoreItem.ViewHolder to the row's views on
 * construction, and clears them on unbind, which may run only once.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import butterknife.internal.Utils;

public class SearchPoiMoreItem$ViewHolder_ViewBinding<T extends SearchPoiMoreItem.ViewHolder> implements Unbinder {
  /**
   * Holder kept between binding and unbind; null afterwards.
   */
  protected T target;

  @UiThread
  public SearchPoiMoreItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.search_poi_more_text, "field 'textView'", TextView.class);
    // The divider is requested as an ImageView, so search_poi_more_divider in the layout must be
    // one.
    target.divider = Utils.findRequiredViewAsType(source, R.id.search_poi_more_divider, "field 'divider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.divider = null;

    this.target = null;
  }
}
