/*
 * Turns a dialog button press into a call to the activity's onDeleteConfirm, passing along the
 * dialog, the pressed button and the Address bound when the listener was built.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

import com.weibo.freshcity.data.entity.Address;


final class AddressDeleteClickListener implements DialogInterface.OnClickListener {
    private final AddressListActivity activity;
    private final Address address;

    /**
     * Both references are final, so one listener always reports the same address; a dialog for
     * another address needs a new listener.
     */
    private AddressDeleteClickListener(AddressListActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    public static DialogInterface.OnClickListener create(AddressListActivity activity, Address address) {
        return new AddressDeleteClickListener(activity, address);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeleteConfirm(address, dialog, which);
    }
}
