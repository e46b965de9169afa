/*
 * Fills the view fields of a PublishFreshItem$FreshViewHolder from a row view. Method a casts the
 * target to the holder and looks up each of the ten views by its R.id through the finder. It casts
 * each view to the field's widget type and stores it, then returns an unbinder built around the
 * same holder.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class PublishFreshItem$FreshViewHolder$$ViewBinder<T extends PublishFreshItem$FreshViewHolder> implements butterknife.a.g
{
    @Override
    public final Unbinder a(butterknife.a.c_2 finder, Object target, Object obj)
    {
        // The target is cast without a check, so a target of another type fails here with a
        // ClassCastException before any field is set.
        PublishFreshItem$FreshViewHolder freshViewHolder = (PublishFreshItem$FreshViewHolder) target;
        // The unbinder is created before any field is filled, but it is returned only after all
        // ten lookups finish.
        FreshViewHolderUnbinder unbinder = new FreshViewHolderUnbinder<>(freshViewHolder);
        freshViewHolder.layout = (RelativeLayout) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_layout, "field 'layout'"));
        freshViewHolder.icon = (ImageView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_icon, "field 'icon'"));
        freshViewHolder.name = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_name, "field 'name'"));
        freshViewHolder.publishing = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_publishing, "field 'publishing'"));
        freshViewHolder.address = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_address, "field 'address'"));
        freshViewHolder.distance = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_distance, "field 'distance'"));
        freshViewHolder.describe = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_describe, "field 'describe'"));
        freshViewHolder.imageList = (RecyclerView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_image_list, "field 'imageList'"));
        freshViewHolder.time = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_time, "field 'time'"));
        freshViewHolder.invalidCover = (ImageView) butterknife.a.c_2.a((View) finder.a(obj, R.id.collect_fresh_invalid_cover, "field 'invalidCover'"));
        return unbinder;
    }
}
