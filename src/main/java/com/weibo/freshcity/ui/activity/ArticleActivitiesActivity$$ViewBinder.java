/*
 * Fills the swipe layout and load-more list view fields of an ArticleActivitiesActivity from its
 * layout, and clears them on unbind. Each id is looked up as a required view, then cast to the
 * field's type. The quoted field name is the description passed with each lookup.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleActivitiesActivity$$ViewBinder<T extends ArticleActivitiesActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        target.mRefreshLayout = null;
        // Nulling the fields after unbind stops the activity from keeping references to its old
        // views.
        target.mListView = null;
    }
}
