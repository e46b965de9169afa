/*
 * Dialog button listener that dismisses whichever dialog reported the click, whatever button was
 * pressed.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance serves every caller, because onClick keeps no state of its own.
     */
    private static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
