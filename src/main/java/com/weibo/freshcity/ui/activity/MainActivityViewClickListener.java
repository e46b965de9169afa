/*
 * Tab click handler that remembers the resource id it was created for. This lets one
 * MainActivity.onTabClick serve several tabs, telling them apart by the stored id.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class MainActivityViewClickListener implements View.OnClickListener {
    private final MainActivity activity;
    /**
     * Fixed at creation and passed as the first argument on every click.
     */
    private final int resId;

    private MainActivityViewClickListener(MainActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    public static View.OnClickListener create(MainActivity activity, int resId) {
        return new MainActivityViewClickListener(activity, resId);
    }

    @Override
    public void onClick(View view) {
        activity.onTabClick(resId, view);
    }
}
