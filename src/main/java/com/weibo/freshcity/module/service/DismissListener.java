/*
 * Shares one dialog click listener that dismisses whichever dialog was clicked, for any button;
 * the private constructor keeps it to a single instance.
 */
package com.weibo.freshcity.module.service;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    private static final DismissListener instance = new DismissListener();

    private DismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
