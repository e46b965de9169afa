/*
 * Click listener that forwards the clicked view to setupContentView on its SiteSearchActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class SiteSearchClickListener implements View.OnClickListener {
    private final SiteSearchActivity activity;

    private SiteSearchClickListener(SiteSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, and each call here builds a new listener bound to the given
     * activity.
     */
    public static View.OnClickListener create(SiteSearchActivity activity) {
        return new SiteSearchClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.setupContentView(v);
    }
}
