/*
 * Shared, stateless handler that routes clicks to CityDetectManager.dismissDialog, which only
 * dismisses; CityDetectManager attaches it as the switch dialog's Cancel button.
 */
package com.weibo.freshcity.module.manager;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static DialogInterface.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CityDetectManager.dismissDialog(dialog, which);
    }
}
