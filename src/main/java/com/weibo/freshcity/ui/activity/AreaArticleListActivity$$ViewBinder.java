/*
 * Fills the refresh layout and list view fields of an AreaArticleListActivity from its layout, and
 * clears them on unbind. bind looks up each id as a required view, then casts it to the field's
 * type. The quoted field name is the description passed with each lookup.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class AreaArticleListActivity$$ViewBinder<T extends AreaArticleListActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        // Nulling both fields after unbind stops the activity from keeping references to its old
        // views.
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
