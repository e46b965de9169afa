/*
 * Assigns the single text field of a HotAreaAdapter view holder from the source view by the
 * hot_area_text id, casts it to TextView and returns an unbinder built around the holder.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class HotAreaAdapter$ViewHolder$$ViewBinder<T extends HotAreaAdapter$ViewHolder> implements butterknife.a.g {
    @Override
    public final Unbinder a(butterknife.a.c_2 finder, Object target, Object source) {
        HotAreaAdapter$ViewHolder holder = (HotAreaAdapter$ViewHolder) target;
        HotAreaHolderUnbinder unbinder = new HotAreaHolderUnbinder<>(holder);
        holder.text = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.hot_area_text, "field 'text'"));
        return unbinder;
    }
}
