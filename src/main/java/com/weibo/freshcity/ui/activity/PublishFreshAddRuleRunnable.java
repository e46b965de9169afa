package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.view.ViewGroup;


/**
 * Captures the group and the view at creation, so the static addRuleView call uses those same two
 * values whenever the runnable is run.
 */
final class PublishFreshAddRuleRunnable implements Runnable {
    private final ViewGroup group;
    private final View view;

    private PublishFreshAddRuleRunnable(ViewGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    public static Runnable create(ViewGroup group, View view) {
        return new PublishFreshAddRuleRunnable(group, view);
    }

    @Override
    public void run() {
        PublishFreshActivity.addRuleView(group, view);
    }
}
