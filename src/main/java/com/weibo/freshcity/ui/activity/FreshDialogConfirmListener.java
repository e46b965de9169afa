/*
 * Stateless dialog button listener that forwards the dialog and button code to the static
 * FreshActivity.onDialogConfirm.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class FreshDialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Created once at class load; every create call returns this same object.
     */
    private static final FreshDialogConfirmListener instance = new FreshDialogConfirmListener();

    private FreshDialogConfirmListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FreshActivity.onDialogConfirm(dialogInterface, i);
    }
}
