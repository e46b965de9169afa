/*
 * Connects the history holder's image, date and title fields to views found by resource id,
 * casting each to its field type. unbind nulls all three so the holder no longer references the
 * row.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class HistoryListAdapter$ViewHolder$$ViewBinder<T extends HistoryListAdapter$ViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is used for every field, so a layout lacking one of these ids fails
        // during bind instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.history_image, "field 'image'");
        target.image = finder.castView(view, R.id.history_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.history_date, "field 'date'");
        target.date = finder.castView(view, R.id.history_date, "field 'date'");
        view = finder.findRequiredView(source, R.id.history_title, "field 'title'");
        target.title = finder.castView(view, R.id.history_title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.date = null;
        target.title = null;
    }
}
