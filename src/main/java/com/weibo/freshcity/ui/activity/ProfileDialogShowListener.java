/*
 * Runs once the dialog is shown, per the OnShowListener contract, and passes the EditText captured
 * at creation, together with that dialog, to the static ProfileActivity.showInput.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class ProfileDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * The field that is being edited in the dialog; it is fixed for the listener's life.
     */
    private final EditText text;

    private ProfileDialogShowListener(final EditText text) {
        this.text = text;
    }

    public static DialogInterface.OnShowListener create(final EditText text) {
        return new ProfileDialogShowListener(text);
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        ProfileActivity.showInput(text, dialog);
    }
}
