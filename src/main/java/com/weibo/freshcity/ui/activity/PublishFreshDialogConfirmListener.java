/*
 * Passes a dialog button press, with the dialog and pressed button index, to onSaveDraftConfirm on
 * the PublishFreshActivity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class PublishFreshDialogConfirmListener implements DialogInterface.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshDialogConfirmListener(final PublishFreshActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener; the sibling cancel listener sends the same arguments to
     * onDiscardConfirm instead.
     */
    public static DialogInterface.OnClickListener create(final PublishFreshActivity activity) {
        return new PublishFreshDialogConfirmListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onSaveDraftConfirm(dialog, which);
    }
}
