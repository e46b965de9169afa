package com.weibo.freshcity.ui.activity;

import android.view.View;


/**
 * Click listener that passes the clicked view to onCommentEmptyClick on the FreshActivity it was
 * created with.
 */
final class FreshCommentEmptyClickListener implements View.OnClickListener {
    private final FreshActivity activity;

    private FreshCommentEmptyClickListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static View.OnClickListener create(FreshActivity activity) {
        return new FreshCommentEmptyClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCommentEmptyClick(view);
    }
}
