/*
 * Forwards clicks to ImageSelectSlideActivity.onSlideClick with the clicked view. The activity is
 * bound once at creation and nothing else is stored, so one instance can be reused across views.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ImageSelectSlideClickListener implements View.OnClickListener {

    private final ImageSelectSlideActivity activity;

    private ImageSelectSlideClickListener(ImageSelectSlideActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ImageSelectSlideActivity activity) {
        return new ImageSelectSlideClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onSlideClick(v);
    }

}
