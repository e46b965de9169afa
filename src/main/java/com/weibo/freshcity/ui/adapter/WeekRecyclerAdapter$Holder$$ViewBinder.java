/*
 * Assigns the four view fields of a WeekRecyclerAdapter holder, image, order, text and count, from
 * the source view by their week resource ids. It casts each one to its field type and returns an
 * unbinder built around the holder.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class WeekRecyclerAdapter$Holder$$ViewBinder<T extends WeekRecyclerAdapter$Holder> implements butterknife.a.g {
    @Override
    public final Unbinder a(butterknife.a.c_2 finder, Object target, Object source) {
        WeekRecyclerAdapter$Holder holder = (WeekRecyclerAdapter$Holder) target;
        // The unbinder is created before the fields are set.
        WeekHolderUnbinder unbinder = new WeekHolderUnbinder<>(holder);
        holder.image = (ImageView) butterknife.a.c_2.a((View) finder.a(source, R.id.week_image, "field 'image'"));
        holder.order = (ImageView) butterknife.a.c_2.a((View) finder.a(source, R.id.week_order, "field 'order'"));
        holder.text = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.week_text, "field 'text'"));
        holder.count = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.week_count, "field 'count'"));
        return unbinder;
    }
}
