package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless, so one shared instance is reused for every dialog. It forwards to the static
 * access$1500 and keeps no activity reachable.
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
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity.access$1500(dialog, which);
    }
}
