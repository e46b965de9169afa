/*
 * Dialog button listener for an EditActivity: each click passes the dialog and the pressed button
 * code unchanged to onDiscardConfirmed, and instances come only from create since the constructor
 * is private.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;


final class EditDialogCancelListener implements DialogInterface.OnClickListener {
    private final EditActivity activity;

    private EditDialogCancelListener(EditActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(EditActivity activity) {
        return new EditDialogCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onDiscardConfirmed(dialog, which);
    }
}
