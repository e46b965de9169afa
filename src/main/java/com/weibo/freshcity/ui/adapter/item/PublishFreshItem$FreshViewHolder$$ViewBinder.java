package com.weibo.freshcity.ui.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

/**
 * Fills the holder's ten view fields from the item view by id. The string given with each id names
 * the field being set.
 */
public class PublishFreshItem$FreshViewHolder$$ViewBinder<T extends PublishFreshItem$FreshViewHolder> implements butterknife.internal.ViewBinder
{
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object obj)
    {
        PublishFreshItem$FreshViewHolder freshViewHolder = (PublishFreshItem$FreshViewHolder) target;
        // The unbinder wraps the same holder and is created before any field is assigned.
        FreshViewHolderUnbinder unbinder = new FreshViewHolderUnbinder<>(freshViewHolder);
        // Each cast must match the view type at that id in the layout. A different type fails with
        // ClassCastException when binding.
        freshViewHolder.layout = (RelativeLayout) ((View) finder.findRequiredView(obj, R.id.collect_fresh_layout, "field 'layout'"));
        freshViewHolder.icon = (ImageView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_icon, "field 'icon'"));
        freshViewHolder.name = (TextView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_name, "field 'name'"));
        freshViewHolder.publishing = (TextView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_publishing, "field 'publishing'"));
        freshViewHolder.address = (TextView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_address, "field 'address'"));
        freshViewHolder.distance = (TextView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_distance, "field 'distance'"));
        freshViewHolder.describe = (TextView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_describe, "field 'describe'"));
        freshViewHolder.imageList = (RecyclerView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_image_list, "field 'imageList'"));
        freshViewHolder.time = (TextView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_time, "field 'time'"));
        freshViewHolder.invalidCover = (ImageView) ((View) finder.findRequiredView(obj, R.id.collect_fresh_invalid_cover, "field 'invalidCover'"));
        return unbinder;
    }

    /** Clears the fields that bind set; a second unbind throws. */
    static final class FreshViewHolderUnbinder<T extends PublishFreshItem$FreshViewHolder> implements Unbinder {
        private T target;

        FreshViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.layout = null;
            target.icon = null;
            target.name = null;
            target.publishing = null;
            target.address = null;
            target.distance = null;
            target.describe = null;
            target.imageList = null;
            target.time = null;
            target.invalidCover = null;
            target = null;
        }
    }
}
