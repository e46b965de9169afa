/*
 * Binds the views of a favorite-fresh row into a FreshViewHolder by resource id and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor creates it before the holder
 * configures its image strip, so imageList must be non-null after this constructor or that setup
 * fails. A second unbind call throws IllegalStateException.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class FavoriteFreshItem$FreshViewHolder_ViewBinding<T extends FavoriteFreshItem.FreshViewHolder>
 implements Unbinder
{
  /**
   * The holder being filled; it is null after unbind, which the unbind check relies on.
   */
  protected T target;

  @UiThread
  public FavoriteFreshItem$FreshViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // layout is cast to RelativeLayout to match the holder's field type; a view of another type at
    // this id makes binding fail.
    target.layout = Utils.findRequiredViewAsType(source, R.id.collect_fresh_layout, "field 'layout'", RelativeLayout.class);
    target.poiLayout = Utils.findRequiredViewAsType(source, R.id.collect_fresh_title_layout, "field 'poiLayout'", ViewGroup.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.collect_fresh_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.collect_fresh_name, "field 'name'", TextView.class);
    target.publishing = Utils.findRequiredViewAsType(source, R.id.collect_fresh_publishing, "field 'publishing'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.collect_fresh_address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.collect_fresh_distance, "field 'distance'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.collect_fresh_describe, "field 'describe'", TextView.class);
    // The thumbnail strip is bound as a RecyclerView; its layout manager, divider and adapter are
    // attached afterwards by the holder.
    target.imageList = Utils.findRequiredViewAsType(source, R.id.collect_fresh_image_list, "field 'imageList'", RecyclerView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.collect_fresh_time, "field 'time'", TextView.class);
    target.invalidCover = Utils.findRequiredViewAsType(source, R.id.collect_fresh_invalid_cover, "field 'invalidCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null)  throw new IllegalStateException("Bindings already cleared."); 

    target.layout = null;
    target.poiLayout = null;
    target.icon = null;
    target.name = null;
    target.publishing = null;
    target.address = null;
    target.distance = null;
    target.describe = null;
    target.imageList = null;
    target.time = null;
    target.invalidCover = null;

    // Dropping the holder reference last lets the check above detect a repeated unbind.
    this.target = null;
  }
}
