/*
 * Forwards a dialog button press to the settings activity's onClearCacheConfirm with the dialog
 * and button index unchanged; the activity captured by create is the only state.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;


final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    private final SettingActivity activity;

    private SettingDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SettingActivity activity) {
        return new SettingDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onClearCacheConfirm(dialog, which);
    }
}
