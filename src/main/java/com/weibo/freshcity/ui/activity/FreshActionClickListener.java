package com.weibo.freshcity.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that passes the clicked view to onActionClick on the activity it was created
 * with.
 */
final class FreshActionClickListener implements View.OnClickListener {
    private final FreshActivity activity;

    private FreshActionClickListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static View.OnClickListener create(FreshActivity activity) {
        return new FreshActionClickListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.activity.onActionClick(view);
    }
}
