/*
 * Binds the nine views of the favorite-headline row layout to the fields of
 * FavoriteHeadlineItem.ViewHolder, and clears them again on unbind. ButterKnife.bind in the
 * holder's constructor creates this class. Each lookup uses Utils.findRequiredViewAsType, which
 * throws if the id is missing from the inflated layout or has the wrong view type, so the layout
 * and the holder fields must stay in step.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

/**
 * Keeps the holder it filled so that unbind can null the same fields; target becomes null once
 * unbind has run.
 */
public class FavoriteHeadlineItem$ViewHolder_ViewBinding<T extends FavoriteHeadlineItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FavoriteHeadlineItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each string names the holder field and only shows up in the exception raised when the view
    // cannot be found or cast.
    target.layout = Utils.findRequiredViewAsType(source, R.id.collect_article_layout, "field 'layout'", ViewGroup.class);
    target.poiLayout = Utils.findRequiredViewAsType(source, R.id.collect_article_poi_layout, "field 'poiLayout'", ViewGroup.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.collect_article_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.collect_article_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.collect_article_address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.collect_article_distance, "field 'distance'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.collect_article_describe, "field 'describe'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.collect_article_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.collect_article_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.poiLayout = null;
    target.icon = null;
    target.name = null;
    target.address = null;
    target.distance = null;
    target.describe = null;
    target.title = null;
    target.image = null;

    // Clearing target drops the reference to the holder and makes any later unbind call throw.
    this.target = null;
  }
}
