/*
 * Binds the seven widgets of a RecyclerView saved-article row into the holder's fields, and
 * releases them. In bind, the Finder resolves each id against source and fails, naming the quoted
 * field, when a required view is absent. castView then converts the view to the field's declared
 * widget type. unbind clears the same seven fields so the holder drops its references to the row.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class CollectRecycleAdapter$ArticleViewHolder$$ViewBinder<T extends CollectRecycleAdapter$ArticleViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.image = finder.castView((View) finder.findRequiredView(source, R.id.collect_image, "field 'image'"), R.id.collect_image, "field 'image'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.collect_title, "field 'title'"), R.id.collect_title, "field 'title'");
    target.shop = finder.castView((View) finder.findRequiredView(source, R.id.collect_shop, "field 'shop'"), R.id.collect_shop, "field 'shop'");
    target.address = finder.castView((View) finder.findRequiredView(source, R.id.collect_address, "field 'address'"), R.id.collect_address, "field 'address'");
    target.distance = finder.castView((View) finder.findRequiredView(source, R.id.collect_distance, "field 'distance'"), R.id.collect_distance, "field 'distance'");
    target.time_attribute = finder.castView((View) finder.findRequiredView(source, R.id.collect_time_attribute, "field 'time_attribute'"), R.id.collect_time_attribute, "field 'time_attribute'");
    target.time_layout = finder.castView((View) finder.findRequiredView(source, R.id.collect_time_attribute_layout, "field 'time_layout'"), R.id.collect_time_attribute_layout, "field 'time_layout'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind filled is nulled here; a field added to bind needs a matching line
    // here.
    target.image = null;
    target.title = null;
    target.shop = null;
    target.address = null;
    target.distance = null;
    target.time_attribute = null;
    target.time_layout = null;
  }
}
