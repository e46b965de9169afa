/*
 * Dialog button listener that passes its stored EditText, the dialog and the clicked index to
 * onCustomUrlConfirm on its DebugPreferenceFragment.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class TestDebugInputConfirmClickListener implements DialogInterface.OnClickListener {
    private final TestDebugActivity.DebugPreferenceFragment dialogHandler;
    /**
     * The EditText itself is stored, not its text, so the handler can read whatever the field
     * holds when the button is pressed.
     */
    private final EditText input;

    private TestDebugInputConfirmClickListener(TestDebugActivity.DebugPreferenceFragment dialogHandler, EditText input) {
        this.dialogHandler = dialogHandler;
        this.input = input;
    }

    public static DialogInterface.OnClickListener create(TestDebugActivity.DebugPreferenceFragment dialogHandler, EditText input) {
        return new TestDebugInputConfirmClickListener(dialogHandler, input);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The argument order differs from the interface: the EditText comes first, then the dialog
        // and which.
        dialogHandler.onCustomUrlConfirm(input, dialog, which);
    }
}
