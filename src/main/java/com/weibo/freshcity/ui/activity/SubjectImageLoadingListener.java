package com.weibo.freshcity.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weibo.image.ImageLoaderFacade;

/** Shows SubjectImageActivity's subject image once it has loaded (it was not in the memory cache). */
final class SubjectImageLoadingListener extends ImageLoaderFacade.LoadingListenerAdapter {
    private final SubjectImageActivity activity;

    SubjectImageLoadingListener(SubjectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (activity.mSubjectImageView != null) {
            activity.mSubjectImageView.setImageBitmap(loadedImage);
        }
    }
}
