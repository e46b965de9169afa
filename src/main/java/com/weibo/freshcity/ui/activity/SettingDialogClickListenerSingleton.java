package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;


/**
 * Stateless, so one shared instance is reused for every dialog. It forwards to the static
 * onLogoutConfirm and keeps no activity reachable.
 */
final class SettingDialogClickListenerSingleton implements DialogInterface.OnClickListener {
    private static final SettingDialogClickListenerSingleton instance =
            new SettingDialogClickListenerSingleton();

    private SettingDialogClickListenerSingleton() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity.onLogoutConfirm(dialog, which);
    }
}
