package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;


/**
 * Dialog button listener bound to a string fixed at creation. The string comes first, then the
 * dialog and button index, to onSaveConfirmed.
 */
final class EditDialogClickListener implements DialogInterface.OnClickListener {
    private final EditActivity activity;
    private final String text;

    private EditDialogClickListener(EditActivity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    public static DialogInterface.OnClickListener create(EditActivity activity, String str) {
        return new EditDialogClickListener(activity, str);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onSaveConfirmed(this.text, dialogInterface, i);
    }
}
