/*
 * Passes a dialog button press, with the dialog and pressed button index, to onDiscardConfirm on
 * the PublishFreshActivity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class PublishFreshDialogCancelListener implements DialogInterface.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshDialogCancelListener(final PublishFreshActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener; the sibling confirm and OK listeners route the same
     * arguments to onSaveDraftConfirm and onBindWeiboConfirm.
     */
    public static DialogInterface.OnClickListener create(final PublishFreshActivity activity) {
        return new PublishFreshDialogCancelListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onDiscardConfirm(dialog, which);
    }
}
