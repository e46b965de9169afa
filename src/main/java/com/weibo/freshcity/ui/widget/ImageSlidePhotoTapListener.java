/*
 * PhotoView tap listener built once per page. It keeps the page position given to create and
 * forwards each tap, with the tapped view and its x and y coordinates, to the ImageSlideAdapter's
 * onViewTap together with that position, so the adapter can tell which page was tapped.
 */
package com.weibo.freshcity.ui.widget;

import android.view.View;

// image slide
final class ImageSlidePhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    private final ImageSlideView.ImageSlideAdapter owner;
    private final int position;

    private ImageSlidePhotoTapListener(ImageSlideView.ImageSlideAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener create(ImageSlideView.ImageSlideAdapter owner, int position) {
        return new ImageSlidePhotoTapListener(owner, position);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        owner.onViewTap(position, view, x, y);
    }
}
