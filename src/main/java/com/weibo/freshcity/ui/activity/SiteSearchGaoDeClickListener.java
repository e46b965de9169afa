/*
 * Click listener that forwards the clicked view to wrapWithErrorView on its
 * SiteSearchGaoDeActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class SiteSearchGaoDeClickListener implements View.OnClickListener {
    private final SiteSearchGaoDeActivity activity;

    private SiteSearchGaoDeClickListener(SiteSearchGaoDeActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a separate listener, whereas SiteSearchGaoDeDefaultClickListener targets
     * setupContentView on the same activity type.
     */
    public static View.OnClickListener create(SiteSearchGaoDeActivity activity) {
        return new SiteSearchGaoDeClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.wrapWithErrorView(v);
    }
}
