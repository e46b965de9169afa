/*
 * Captures an image and its position so that a click passes both, together with the clicked view,
 * to FreshPublishImageAdapter.onClick.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import com.weibo.freshcity.data.entity.Image;

final class ImageClickListener implements View.OnClickListener {
    private final Image image;
    private final int position;

    private ImageClickListener(Image image, int position) {
        this.image = image;
        this.position = position;
    }

    public static View.OnClickListener create(Image image, int position) {
        return new ImageClickListener(image, position);
    }

    @Override
    public void onClick(View v) {
        FreshPublishImageAdapter.onClick(image, position, v);
    }
}
