/*
 * Listener given to image loads of ArticleSlideActivity's pages, each tied to the page holder it
 * was created for. Progress and resizing only apply when that holder is the image page holder; for
 * other holders every callback does nothing visible.
 */
package com.weibo.freshcity.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loads of ArticleSlideActivity's pages. On the image page the progress view shows while
 * loading and the loaded image is sized to the screen.
 */
final class ImageLoadCallback extends SimpleImageLoadingListener {
    private final ArticleSlideActivity activity;
    private final ArticlePageHolder holder;

    ImageLoadCallback(ArticleSlideActivity activity, ArticlePageHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    private void showProgress(boolean show) {
        // Only the image page holder has a progress view, so other holders are skipped.
        if (holder instanceof ArticleSlideActivity$ArticleImageHolder) {
            ((ArticleSlideActivity$ArticleImageHolder) holder).progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        showProgress(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The progress view is hidden on failure too, so a failed load never leaves it spinning.
        showProgress(false);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        showProgress(false);
        if (holder instanceof ArticleSlideActivity$ArticleImageHolder) {
            // The loaded view is cast to ImageView; it is the view the image was loaded into on
            // the image page.
            activity.resizeImage(loadedImage, (ImageView) view);
        }
    }
}
