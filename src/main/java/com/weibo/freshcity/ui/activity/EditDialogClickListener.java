/*
 * Dialog button listener carrying one String fixed at creation; each click calls onSaveConfirmed
 * with that text first, then the dialog and button code, and a null text is forwarded unchecked.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;


final class EditDialogClickListener implements DialogInterface.OnClickListener {
    private final EditActivity activity;
    private final String text;

    private EditDialogClickListener(EditActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(EditActivity activity, String text) {
        return new EditDialogClickListener(activity, text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onSaveConfirmed(this.text, dialog, which);
    }
}
