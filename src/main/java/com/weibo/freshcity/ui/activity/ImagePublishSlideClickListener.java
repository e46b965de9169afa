/*
 * Forwards clicks to ImagePublishSlideActivity.onSlideClick with the clicked view. The back button
 * has its own listener, ImagePublishSlideBackClickListener, which calls onBackClick instead.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ImagePublishSlideClickListener implements View.OnClickListener {

    private final ImagePublishSlideActivity activity;

    private ImagePublishSlideClickListener(ImagePublishSlideActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ImagePublishSlideActivity activity) {
        return new ImagePublishSlideClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onSlideClick(v);
    }

}
