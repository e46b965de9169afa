/*
 * Forwards clicks to ImagePublishSlideActivity.onBackClick with the clicked view.
 * ImageSelectSlideBackClickListener does the same for the select screen and calls a method of the
 * same name.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ImagePublishSlideBackClickListener implements View.OnClickListener {

    private final ImagePublishSlideActivity activity;

    private ImagePublishSlideBackClickListener(ImagePublishSlideActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ImagePublishSlideActivity activity) {
        return new ImagePublishSlideBackClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onBackClick(v);
    }

}
