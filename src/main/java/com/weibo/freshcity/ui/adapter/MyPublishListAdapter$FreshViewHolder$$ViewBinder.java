/*
 * Fills the seven views of a fresh row into the holder, including the image strip and the title
 * area, and nulls them all in unbind. Every lookup uses findRequiredView, so a layout that lacks
 * any of these ids fails at bind time with the quoted field name. bind must complete before the
 * holder's constructor touches imageList, because the constructor configures that RecyclerView
 * right after binding.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyPublishListAdapter$FreshViewHolder$$ViewBinder<T extends MyPublishListAdapter$FreshViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_fresh_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.collect_fresh_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.collect_fresh_name, "field 'name'");
    target.name = finder.castView(view, R.id.collect_fresh_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.collect_fresh_address, "field 'address'");
    target.address = finder.castView(view, R.id.collect_fresh_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.collect_fresh_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.collect_fresh_distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.collect_fresh_describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.collect_fresh_describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.collect_fresh_image_list, "field 'imageList'");
    target.imageList = finder.castView(view, R.id.collect_fresh_image_list, "field 'imageList'");
    // titleLayout is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.collect_fresh_title_layout, "field 'titleLayout'");
    target.titleLayout = view;
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.address = null;
    target.distance = null;
    target.describe = null;
    target.imageList = null;
    target.titleLayout = null;
  }
}
