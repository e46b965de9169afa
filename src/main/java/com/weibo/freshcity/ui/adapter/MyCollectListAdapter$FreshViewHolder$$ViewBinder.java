/*
 * Connects the seven view fields of a fresh-item holder to the row view, and releases them. bind
 * finds each view by resource id in source and casts it to the field's type, including the
 * RecyclerView image strip and the RelativeLayout title area. unbind nulls every field.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyCollectListAdapter$FreshViewHolder$$ViewBinder<T extends MyCollectListAdapter$FreshViewHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T holder, Object source) {
        holder.icon = ((ImageView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_fresh_icon, "field 'icon'"), R.id.collect_fresh_icon, "field 'icon'"));
        holder.name = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_fresh_name, "field 'name'"), R.id.collect_fresh_name, "field 'name'"));
        holder.address = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_fresh_address, "field 'address'"), R.id.collect_fresh_address, "field 'address'"));
        holder.distance = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_fresh_distance, "field 'distance'"), R.id.collect_fresh_distance, "field 'distance'"));
        holder.describe = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_fresh_describe, "field 'describe'"), R.id.collect_fresh_describe, "field 'describe'"));
        // The image strip must be a RecyclerView, because the holder constructor sets its layout
        // manager, decoration and adapter right after binding.
        holder.imageList = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.collect_fresh_image_list, "field 'imageList'"), R.id.collect_fresh_image_list, "field 'imageList'"));
        // The title area must be a RelativeLayout, since getView changes its height to collapse
        // the title when an item has no POI.
        holder.titleLayout = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.collect_fresh_title_layout, "field 'titleLayout'"), R.id.collect_fresh_title_layout, "field 'titleLayout'"));
    }

    /**
     * imageAdapter is not touched here; only the bound view fields are cleared.
     */
    @Override
    public void unbind(T holder) {
        holder.icon = null;
        holder.name = null;
        holder.address = null;
        holder.distance = null;
        holder.describe = null;
        holder.imageList = null;
        holder.titleLayout = null;
    }
}
