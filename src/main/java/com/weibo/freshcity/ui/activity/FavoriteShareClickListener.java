/*
 * Click listener that passes the clicked view to wrapWithErrorView on the FavoriteActivity fixed
 * at creation; nothing is checked, so a null activity fails only on click.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class FavoriteShareClickListener implements View.OnClickListener {
    private final FavoriteActivity activity;

    private FavoriteShareClickListener(FavoriteActivity favoriteActivity) {
        this.activity = favoriteActivity;
    }

    public static View.OnClickListener create(FavoriteActivity activity) {
        return new FavoriteShareClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.wrapWithErrorView(view);
    }
}
