/*
 * Dialog button listener that forwards the dialog and the pressed button code unchanged to
 * onDialogCancel on the FreshActivity given at creation, with no checks of its own.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class FreshDialogCancelListener implements DialogInterface.OnClickListener {
    private final FreshActivity activity;

    private FreshDialogCancelListener(FreshActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(FreshActivity activity) {
        return new FreshDialogCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onDialogCancel(dialogInterface, i);
    }
}
