/*
 * Shared dialog click handler that forwards each button press to the static
 * AddressEditActivity.onCancelDelete. It keeps no state, so the one instance from getInstance can
 * serve any dialog.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

/*package-private*/ final class AddressEditCancelDeleteListener implements DialogInterface.OnClickListener {
    private final static AddressEditCancelDeleteListener instance = new AddressEditCancelDeleteListener();

    private AddressEditCancelDeleteListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddressEditActivity.onCancelDelete(dialog, which);
    }
}
