/*
 * Extends the image slider with a delete button for the images of a post being written. A delete
 * click opens a confirm dialog. Confirming removes the current image from images, posts it on the
 * event bus, and reloads the slider with the remaining URLs. The screen closes when no image is
 * left, and imageCount and currentPosition are kept in step with the list after each removal.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.event.ImageHolder;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.ui.view.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides through the images of a post being written; the delete button removes the shown image
 * after a confirm and tells the publish screen with an ImageHolder event.
 */
public class ImagePublishSlideActivity extends ImageSlideActivity {

    public static void start(Context context, ArrayList<Image> images, int pos) {
        // A null or empty list opens nothing, so the slider starts with at least one image.
        if (images != null && !images.isEmpty()) {
            Intent i = new Intent(context, ImagePublishSlideActivity.class);
            i.putParcelableArrayListExtra("key_images", images);
            i.putExtra("key_position", pos);
            context.startActivity(i);
        }
    }

    @Override
    protected void setupSlide() {
        super.setupSlide();
        addImageMenu(R.drawable.titlebar_ic_delete).setOnClickListener(ImagePublishSlideClickListener.create(this));
    }

    void onBackClick(View view) {
        finish();
    }

    void onSlideClick(View view) {
        ListDialog.builder(this)
                .setMessage(R.string.delete_image_confirm)
                .setNegativeButton(R.string.cancel, ImagePublishSlideDismissListener.getInstance())
                .setPositiveButton(R.string.delete, ImagePublishSlideCancelListener.create(this))
                .create()
                .show();
    }

    /**
     * Static because it only closes the dialog and leaves the images untouched.
     */
    static void onDismissConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Confirmed: drop the shown image here and in the publish screen.
    void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // remove returns the image it takes out, so the posted holder carries exactly the deleted
        // image.
        EventBusHelper.post(new ImageHolder(images.remove(currentPosition)));
        imageCount = images.size();
        if (imageCount == 0) {
            finish();
            return;
        }
        // Clamps after the last slot is removed. With 3 images at position 2, removal leaves 2 and
        // the position becomes 1. Deleting from the middle keeps the position, which now shows the
        // following image.
        currentPosition = Math.min(currentPosition, imageCount - 1);
        // The slider is reloaded from URLs rebuilt from the remaining images.
        List<String> urls = new ArrayList<>();
        for (Image image : images) {
            urls.add(image.url);
        }
        mSlideView.loadImages(urls, currentPosition);
        updatePageInfo();
    }
}
