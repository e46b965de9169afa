package com.weibo.freshcity.ui.activity;

import android.view.View;


/**
 * Click listener that passes the clicked view to onCommentEmptyClick on the FreshActivity it was
 * created with.
 */
final class FreshShareClickListener implements View.OnClickListener {
    private final FreshActivity activity;

    private FreshShareClickListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static View.OnClickListener create(FreshActivity activity) {
        return new FreshShareClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCommentEmptyClick(view);
    }
}
