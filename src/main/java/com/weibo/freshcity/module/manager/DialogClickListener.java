/*
 * Shared, stateless dialog button handler whose only action is to dismiss the dialog; the button
 * index is ignored.
 */
package com.weibo.freshcity.module.manager;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    private static final DialogClickListener INSTANCE = new DialogClickListener();

    private DialogClickListener() {
    }

    public static DialogInterface.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
