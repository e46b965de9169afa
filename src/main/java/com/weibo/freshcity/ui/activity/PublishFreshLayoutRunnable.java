package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.view.ViewGroup;


/**
 * Captures the group and the view at creation, so the static addRuleView call uses those same two
 * values whenever the runnable is run.
 */
final class PublishFreshLayoutRunnable implements Runnable {
    private final ViewGroup group;
    private final View view;

    private PublishFreshLayoutRunnable(ViewGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    public static Runnable create(ViewGroup group, View view) {
        return new PublishFreshLayoutRunnable(group, view);
    }

    @Override
    public void run() {
        PublishFreshActivity.addRuleView(group, view);
    }
}
