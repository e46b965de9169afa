package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures the group and the view at creation, so the static access$2100 call uses those same two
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
    @LambdaForm$Hidden
    public void run() {
        PublishFreshActivity.access$2100(group, view);
    }
}
