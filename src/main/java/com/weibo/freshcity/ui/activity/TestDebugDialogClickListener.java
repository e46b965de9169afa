/*
 * Dialog button listener that passes the dialog and the clicked index to onRestartConfirm on its
 * DebugPreferenceFragment.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class TestDebugDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * This holds a fragment rather than an activity, so the callback reaches the fragment instance
     * given to create.
     */
    private final TestDebugActivity.DebugPreferenceFragment dialogHandler;

    private TestDebugDialogClickListener(TestDebugActivity.DebugPreferenceFragment dialogHandler) {
        this.dialogHandler = dialogHandler;
    }

    public static DialogInterface.OnClickListener create(TestDebugActivity.DebugPreferenceFragment dialogHandler) {
        return new TestDebugDialogClickListener(dialogHandler);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both arguments are passed through, and this listener does not dismiss the dialog itself.
        dialogHandler.onRestartConfirm(dialog, which);
    }
}
