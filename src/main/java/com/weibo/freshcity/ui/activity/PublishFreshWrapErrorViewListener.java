/*
 * Sends a click to the activity's wrapWithErrorView, with the clicked view as its argument; the
 * listener adds no logic beyond holding the activity it was created for.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class PublishFreshWrapErrorViewListener implements View.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshWrapErrorViewListener(PublishFreshActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PublishFreshActivity activity) {
        return new PublishFreshWrapErrorViewListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.wrapWithErrorView(view);
    }
}
