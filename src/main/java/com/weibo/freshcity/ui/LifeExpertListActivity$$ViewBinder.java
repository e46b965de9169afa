/*
 * Connects LifeExpertListActivity's refresh layout and list view to the views life_list_layout and
 * life_list, and clears both fields on unbind; findRequiredView fails when either view is absent.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class LifeExpertListActivity$$ViewBinder<T extends LifeExpertListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.life_list_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.life_list_layout,"field 'mRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.life_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.life_list, "field 'mListView'");

    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the views themselves are left as they are.
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
