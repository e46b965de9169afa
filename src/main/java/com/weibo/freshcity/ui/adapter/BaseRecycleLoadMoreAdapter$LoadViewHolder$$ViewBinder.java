/*
 * Fills the layout, progress and text fields of the RecyclerView footer holder in bind and nulls
 * them in unbind. Each id is required, so a footer layout lacking one fails when the holder is
 * built.
 */
package com.weibo.freshcity.ui.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class BaseRecycleLoadMoreAdapter$LoadViewHolder$$ViewBinder<T extends BaseRecycleLoadMoreAdapter$LoadViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.layout = finder.findRequiredView(source, R.id.load_more_layout, "field 'layout'");
        target.loadProgress = finder.findRequiredView(source, R.id.load_more_progress, "field 'loadProgress'");
        target.loadText = finder.castView(finder.findRequiredView(source, R.id.load_more_text, "field 'loadText'"), R.id.load_more_text, "field 'loadText'");
    }

    @Override
    public void unbind(T target) {
        target.layout = null;
        target.loadProgress = null;
        target.loadText = null;
    }
}
