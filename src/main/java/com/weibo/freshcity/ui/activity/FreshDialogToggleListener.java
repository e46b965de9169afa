/*
 * Dialog button listener holding only a boolean fixed at creation; each click calls the static
 * FreshActivity.onDialogToggle with that flag first, then the dialog and button code.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class FreshDialogToggleListener implements DialogInterface.OnClickListener {
    private final boolean flag;

    private FreshDialogToggleListener(boolean flag) {
        this.flag = flag;
    }

    public static DialogInterface.OnClickListener create(boolean flag) {
        return new FreshDialogToggleListener(flag);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FreshActivity.onDialogToggle(this.flag, dialogInterface, i);
    }
}
