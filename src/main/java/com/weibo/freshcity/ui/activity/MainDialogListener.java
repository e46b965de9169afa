/*
 * A stateless dialog listener that routes each button press to the static
 * MainActivity.handleDialogClick. No activity is held, so the single shared instance serves every
 * dialog.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class MainDialogListener implements DialogInterface.OnClickListener {

    private static final MainDialogListener INSTANCE = new MainDialogListener();

    private MainDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        MainActivity.handleDialogClick(dialog, which);
    }

}
