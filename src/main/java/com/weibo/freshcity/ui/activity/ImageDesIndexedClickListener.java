/*
 * Binds a fixed index to a click and passes it, with the clicked view, to
 * ImageDesActivity.onImageClick. Each image needs its own instance: for example, the listener
 * built with index 2 always reports 2.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ImageDesIndexedClickListener implements View.OnClickListener {

    private final ImageDesActivity activity;
    private final int index;

    private ImageDesIndexedClickListener(ImageDesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static View.OnClickListener create(ImageDesActivity activity, int index) {
        return new ImageDesIndexedClickListener(activity, index);
    }

    @Override
    public void onClick(final View v) {
        activity.onImageClick(index, v);
    }

}
