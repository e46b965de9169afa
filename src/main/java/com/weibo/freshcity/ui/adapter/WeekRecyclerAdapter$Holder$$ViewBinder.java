package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

/**
 * Assigns the image, order, text and count fields from the item_hot_week ids.
 */
public class WeekRecyclerAdapter$Holder$$ViewBinder<T extends WeekRecyclerAdapter$Holder> implements butterknife.internal.ViewBinder {
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        WeekRecyclerAdapter$Holder holder = (WeekRecyclerAdapter$Holder) target;
        WeekHolderUnbinder unbinder = new WeekHolderUnbinder<>(holder);
        holder.image = (ImageView) ((View) finder.findRequiredView(source, R.id.week_image, "field 'image'"));
        holder.order = (ImageView) ((View) finder.findRequiredView(source, R.id.week_order, "field 'order'"));
        holder.text = (TextView) ((View) finder.findRequiredView(source, R.id.week_text, "field 'text'"));
        holder.count = (TextView) ((View) finder.findRequiredView(source, R.id.week_count, "field 'count'"));
        return unbinder;
    }

    /** Clears the fields that bind set; a second unbind throws. */
    static final class WeekHolderUnbinder<T extends WeekRecyclerAdapter$Holder> implements Unbinder {
        private T target;

        WeekHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.image = null;
            target.order = null;
            target.text = null;
            target.count = null;
            target = null;
        }
    }
}
