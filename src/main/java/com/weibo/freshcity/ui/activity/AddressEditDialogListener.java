/*
 * Forwards a dialog button click to AddressEditActivity.onConfirmDelete, passing the dialog and
 * the button code unchanged. The constructor is private, so create is the only way to build one.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class AddressEditDialogListener implements DialogInterface.OnClickListener {

    private final AddressEditActivity activity;

    private AddressEditDialogListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AddressEditActivity activity) {
        return new AddressEditDialogListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the button constant or item index that the dialog reports. No check is made on
        // it here.
        activity.onConfirmDelete(dialog, which);
    }

}
