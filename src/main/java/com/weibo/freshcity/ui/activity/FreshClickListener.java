package com.weibo.freshcity.ui.activity;

import android.view.View;


/**
 * Click listener that passes the clicked view to onMoreClick on the activity it was
 * created with.
 */
final class FreshClickListener implements View.OnClickListener {
    private final FreshActivity activity;

    private FreshClickListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static View.OnClickListener create(FreshActivity activity) {
        return new FreshClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onMoreClick(view);
    }
}
