/*
 * Sends a dialog button press to the static PublishFreshActivity.onDialogClose through one shared
 * instance, since nothing per activity is kept.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class PublishFreshDialogCloseListener implements DialogInterface.OnClickListener {
    /**
     * Created once at class load; because it references no activity, sharing it across dialogs
     * holds no screen in memory.
     */
    private static final PublishFreshDialogCloseListener INSTANCE = new PublishFreshDialogCloseListener();

    private PublishFreshDialogCloseListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        PublishFreshActivity.onDialogClose(dialog, which);
    }
}
