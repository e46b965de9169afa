/*
 * Click listener that forwards the clicked view to setupContentView on the FavoriteActivity given
 * at creation, doing no checks of its own before the call.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
    private final FavoriteActivity activity;

    private FavoriteClickListener(FavoriteActivity favoriteActivity) {
        this.activity = favoriteActivity;
    }

    public static View.OnClickListener create(FavoriteActivity activity) {
        return new FavoriteClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.setupContentView(view);
    }
}
