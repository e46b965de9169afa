/*
 * Binds the twelve views of the favorite-video row to FavoriteVideoItem.VideoViewHolder and nulls
 * them on unbind. It works like the headline binding, with three extra views: play icon, time and
 * user image. Every lookup is required, so a layout without one of these ids throws at bind time.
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
 * target is kept between construction and unbind; null means the bindings have already been
 * cleared.
 */
public class FavoriteVideoItem$VideoViewHolder_ViewBinding<T extends FavoriteVideoItem.VideoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FavoriteVideoItem$VideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.collect_article_layout, "field 'layout'", ViewGroup.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.collect_article_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.collect_article_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.collect_article_address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.collect_article_distance, "field 'distance'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.collect_article_describe, "field 'describe'", TextView.class);
    // The field titleLayout is bound to the collect_article_poi_layout id, the same container that
    // the headline holder calls poiLayout.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.collect_article_poi_layout, "field 'titleLayout'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.collect_article_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.collect_article_image, "field 'image'", ImageView.class);
    // The play, time and user-image views are the ones the headline binding does not look up.
    target.play = Utils.findRequiredViewAsType(source, R.id.collect_play, "field 'play'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.collect_article_time, "field 'time'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.collect_article_user_image, "field 'userImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.icon = null;
    target.name = null;
    target.address = null;
    target.distance = null;
    target.describe = null;
    target.titleLayout = null;
    target.title = null;
    target.image = null;
    target.play = null;
    target.time = null;
    target.userImage = null;

    // After this, unbind throws if it is called again.
    this.target = null;
  }
}
