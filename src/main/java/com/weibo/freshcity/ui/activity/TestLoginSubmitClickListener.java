/*
 * Click listener that forwards the clicked view to wrapWithErrorView on its TestLoginActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class TestLoginSubmitClickListener implements View.OnClickListener {
    private final TestLoginActivity activity;

    private TestLoginSubmitClickListener(TestLoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TestLoginActivity activity) {
        return new TestLoginSubmitClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The view is handed over unchanged, so the activity gets exactly the view that fired the
        // click.
        activity.wrapWithErrorView(v);
    }
}
