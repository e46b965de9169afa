/*
 * Connects AboutActivity to its layout. bind finds the version view and stores it in mVersion, and
 * sends clicks on the about_weibo view to onClickWeibo. findRequiredView fails when an id is
 * absent from the layout. unbind clears mVersion but leaves the click listener on its view.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
        target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
        view = finder.findRequiredView(source, R.id.about_weibo, "method 'onClickWeibo'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClickWeibo(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mVersion = null;
    }
}
