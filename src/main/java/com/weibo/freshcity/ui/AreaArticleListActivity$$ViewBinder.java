/*
 * Connects AreaArticleListActivity to its layout. bind looks up the refresh layout and the list
 * view by id, casts each to its field's type and stores it on the activity. findRequiredView fails
 * if either id is missing. unbind sets both fields back to null.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class AreaArticleListActivity$$ViewBinder<T extends AreaArticleListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.article_list_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.article_list_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.article_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.article_list, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
