/*
 * Click listener that forwards the clicked view to setupContentView on its TestLoginActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class TestLoginClickListener implements View.OnClickListener {
    private final TestLoginActivity activity;

    private TestLoginClickListener(TestLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new listener, whereas TestLoginSubmitClickListener routes clicks to
     * wrapWithErrorView.
     */
    public static View.OnClickListener create(TestLoginActivity activity) {
        return new TestLoginClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.setupContentView(v);
    }
}
