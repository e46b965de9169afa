/*
 * Forwards a dialog button press to ImagePublishSlideActivity.onCancelClick with the dialog and
 * the button code. Unlike ImagePublishSlideDismissListener, it keeps an activity reference and
 * calls an instance method.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class ImagePublishSlideCancelListener implements DialogInterface.OnClickListener {

    private final ImagePublishSlideActivity activity;

    private ImagePublishSlideCancelListener(ImagePublishSlideActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ImagePublishSlideActivity activity) {
        return new ImagePublishSlideCancelListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onCancelClick(dialog, which);
    }

}
