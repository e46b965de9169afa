/*
 * Dialog button listener that passes the dialog and the clicked index to onSchemeSelected on the
 * DebugPreferenceFragment it was built with.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class TestDebugConfirmClickListener implements DialogInterface.OnClickListener {
    private final TestDebugActivity.DebugPreferenceFragment dialogHandler;

    private TestDebugConfirmClickListener(TestDebugActivity.DebugPreferenceFragment dialogHandler) {
        this.dialogHandler = dialogHandler;
    }

    public static DialogInterface.OnClickListener create(TestDebugActivity.DebugPreferenceFragment dialogHandler) {
        return new TestDebugConfirmClickListener(dialogHandler);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is forwarded unchanged: for a list dialog it is the chosen item's
        // position, and for a button it is one of the negative DialogInterface.BUTTON_ constants.
        dialogHandler.onSchemeSelected(dialog, which);
    }
}
