/*
 * Click listener that forwards the clicked view to setupContentView on its
 * SiteSearchGaoDeActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class SiteSearchGaoDeDefaultClickListener implements View.OnClickListener {
    private final SiteSearchGaoDeActivity activity;

    private SiteSearchGaoDeDefaultClickListener(SiteSearchGaoDeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SiteSearchGaoDeActivity activity) {
        return new SiteSearchGaoDeDefaultClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed unchanged, so the activity receives exactly the view that
        // fired the event.
        activity.setupContentView(v);
    }
}
