/*
 * Dialog button handler bound to one MainActivity. It passes the dialog and the pressed button's
 * which value straight to onGradeDialogClick, which decides what each button does.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

/*package-private*/ final class MainActivityDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private MainActivityDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity) {
        return new MainActivityDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onGradeDialogClick(dialog, which);
    }
}
