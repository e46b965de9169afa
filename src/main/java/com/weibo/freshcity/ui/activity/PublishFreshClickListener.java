/*
 * Forwards a click, with the clicked view, to setupContentView on the PublishFreshActivity bound
 * at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishFreshClickListener implements View.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshClickListener(final PublishFreshActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor leaves this factory as the only way to obtain an instance.
     */
    public static View.OnClickListener create(final PublishFreshActivity activity) {
        return new PublishFreshClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.setupContentView(v);
    }
}
