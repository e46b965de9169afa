package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

/**
 * Assigns the holder's single text field from the hot_area_text id.
 */
public class HotAreaAdapter$ViewHolder$$ViewBinder<T extends HotAreaAdapter$ViewHolder> implements butterknife.internal.ViewBinder {
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        HotAreaAdapter$ViewHolder holder = (HotAreaAdapter$ViewHolder) target;
        HotAreaHolderUnbinder unbinder = new HotAreaHolderUnbinder<>(holder);
        holder.text = (TextView) ((View) finder.findRequiredView(source, R.id.hot_area_text, "field 'text'"));
        return unbinder;
    }

    /** Clears the fields that bind set; a second unbind throws. */
    static final class HotAreaHolderUnbinder<T extends HotAreaAdapter$ViewHolder> implements Unbinder {
        private T target;

        HotAreaHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.text = null;
            target = null;
        }
    }
}
