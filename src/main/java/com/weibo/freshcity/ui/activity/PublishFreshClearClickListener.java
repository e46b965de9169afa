package com.weibo.freshcity.ui.activity;

import android.view.View;

/**
 * Shared stateless instance; onRuleViewClick gets nothing but the clicked view it receives.
 */
final class PublishFreshClearClickListener implements View.OnClickListener {
    private static final PublishFreshClearClickListener INSTANCE = new PublishFreshClearClickListener();

    private PublishFreshClearClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final View v) {
        PublishFreshActivity.onRuleViewClick(v);
    }
}
