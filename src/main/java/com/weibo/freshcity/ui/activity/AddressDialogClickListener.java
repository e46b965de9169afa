/*
 * Forwards a dialog button press to the activity's onDeleteCancel with the dialog and button index
 * unchanged; the activity reference set at creation is its only state.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;


final class AddressDialogClickListener implements DialogInterface.OnClickListener {
    private final AddressListActivity activity;

    private AddressDialogClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AddressListActivity activity) {
        return new AddressDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeleteCancel(dialog, which);
    }
}
