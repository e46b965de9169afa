/*
 * Fills the four view fields of the ListView footer holder from its layout in bind and sets them
 * back to null in unbind, so the holder stops referencing its views. Every lookup is required, so
 * a footer layout missing one of these ids fails at bind time.
 */
package com.weibo.freshcity.ui.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class BaseLoadMoreAdapter$LoadViewHolder$$ViewBinder<T extends BaseLoadMoreAdapter$LoadViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.layout = finder.findRequiredView(source, R.id.load_more_background, "field 'layout'");
        target.loadView = finder.findRequiredView(source, R.id.load_more_layout, "field 'loadView'");
        target.loadProgress = finder.findRequiredView(source, R.id.load_more_progress, "field 'loadProgress'");
        // The text view is also cast to TextView to fit the field's type.
        target.loadText = finder.castView(finder.findRequiredView(source, R.id.load_more_text, "field 'loadText'"), R.id.load_more_text, "field 'loadText'");
    }

    @Override
    public void unbind(T target) {
        target.layout = null;
        target.loadView = null;
        target.loadProgress = null;
        target.loadText = null;
    }
}
