package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;


/**
 * Dialog button listener bound to an activity and a flag, both fixed at creation. The flag goes
 * first to onDeleteConfirm, then the dialog and button.
 */
final class FreshDialogFlagListener implements DialogInterface.OnClickListener {
    private final FreshActivity activity;
    private final boolean flag;

    private FreshDialogFlagListener(FreshActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    public static DialogInterface.OnClickListener create(FreshActivity activity, boolean flag) {
        return new FreshDialogFlagListener(activity, flag);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onDeleteConfirm(this.flag, dialog, which);
    }
}
