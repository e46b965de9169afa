/*
 * Connects the seven annotated fields of the subject holder to views in a subject header row, and
 * releases them on unbind. Each lookup uses findRequiredView with the field's name for error
 * reporting. castView then converts the result to the field's declared type.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class HandpickListAdapter$SubjectViewHolder$$ViewBinder<T extends HandpickListAdapter$SubjectViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.subject_item_layout, "field 'itemLayout'");
        // itemLayout is declared as a plain View, so the found view is assigned directly without a
        // cast.
        target.itemLayout = view;
        view = finder.findRequiredView(source, R.id.subject_item_type, "field 'type'");
        target.type = finder.castView(view, R.id.subject_item_type, "field 'type'");
        view = finder.findRequiredView(source, R.id.subject_item_title, "field 'title'");
        target.title = finder.castView(view, R.id.subject_item_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.subject_item_subtitle, "field 'subtitle'");
        target.subtitle = finder.castView(view, R.id.subject_item_subtitle, "field 'subtitle'");
        view = finder.findRequiredView(source, R.id.subject_item_date, "field 'date'");
        target.date = finder.castView(view, R.id.subject_item_date, "field 'date'");
        view = finder.findRequiredView(source, R.id.subject_item_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.subject_item_icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.subject_item_icon_bg, "field 'iconBg'");
        target.iconBg = finder.castView(view, R.id.subject_item_icon_bg, "field 'iconBg'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind assigned is nulled, including itemLayout, so a detached holder
        // keeps no row views alive.
        target.itemLayout = null;
        target.type = null;
        target.title = null;
        target.subtitle = null;
        target.date = null;
        target.icon = null;
        target.iconBg = null;
    }
}
