/*
 * Forwards clicks to ImageSelectSlideActivity.onBackClick with the clicked view, holding only the
 * activity given to create. Its counterpart on the publish screen is
 * ImagePublishSlideBackClickListener.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ImageSelectSlideBackClickListener implements View.OnClickListener {

    private final ImageSelectSlideActivity activity;

    private ImageSelectSlideBackClickListener(ImageSelectSlideActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ImageSelectSlideActivity activity) {
        return new ImageSelectSlideBackClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onBackClick(v);
    }

}
