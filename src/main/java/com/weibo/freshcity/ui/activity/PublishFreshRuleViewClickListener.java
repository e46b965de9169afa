package com.weibo.freshcity.ui.activity;

import android.view.View;

/**
 * Shared stateless instance; onRuleViewClick gets nothing but the clicked view it receives.
 */
final class PublishFreshRuleViewClickListener implements View.OnClickListener {
    private static final PublishFreshRuleViewClickListener INSTANCE = new PublishFreshRuleViewClickListener();

    private PublishFreshRuleViewClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final View v) {
        PublishFreshActivity.onRuleViewClick(v);
    }
}
