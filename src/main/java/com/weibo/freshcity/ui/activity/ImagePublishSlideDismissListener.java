/*
 * A stateless dialog listener that sends every button press to the static
 * ImagePublishSlideActivity.onDismissConfirmed. It holds no activity, so one shared instance
 * serves all dialogs, and only the dialog and button code are passed.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class ImagePublishSlideDismissListener implements DialogInterface.OnClickListener {

    private static final ImagePublishSlideDismissListener INSTANCE = new ImagePublishSlideDismissListener();

    private ImagePublishSlideDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ImagePublishSlideActivity.onDismissConfirmed(dialog, which);
    }

}
