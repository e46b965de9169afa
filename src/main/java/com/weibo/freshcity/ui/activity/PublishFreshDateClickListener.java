package com.weibo.freshcity.ui.activity;

import android.view.View;

/**
 * Two views reach hideRuleView: the one fixed at creation and the one actually clicked.
 */
final class PublishFreshDateClickListener implements View.OnClickListener {
    private final View view;

    private PublishFreshDateClickListener(final View view) {
        this.view = view;
    }

    public static View.OnClickListener create(final View view) {
        return new PublishFreshDateClickListener(view);
    }

    @Override
    public void onClick(final View v) {
        PublishFreshActivity.hideRuleView(view, v);
    }
}
