/*
 * Carries the pieces of one edit dialog, namely the activity, the edited EditText, a string and
 * the callback to notify, and on a button press hands them all, with the dialog and button index,
 * to onEditConfirmed.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class ProfileSubmitClickListener implements DialogInterface.OnClickListener {
    private final ProfileActivity activity;
    private final EditText text;
    /**
     * Captured once at creation, so it stays the same however the EditText's contents change while
     * the dialog is open.
     */
    private final String value;
    /**
     * Chosen per field by the caller, such as ProfileNameCallback or ProfileValueCallback, so one
     * listener class serves every editable profile field.
     */
    private final ProfileActivity.InputCallback callback;

    private ProfileSubmitClickListener(final ProfileActivity activity,
                                       final EditText text,
                                       final String value,
                                       final ProfileActivity.InputCallback callback) {
        this.activity = activity;
        this.text = text;
        this.value = value;
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(
            final ProfileActivity activity,
            final EditText text,
            final String value,
            final ProfileActivity.InputCallback callback) {
        return new ProfileSubmitClickListener(activity, text, value, callback);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The four captured values go first, in constructor order, followed by the dialog and the
        // pressed button index.
        activity.onEditConfirmed(text, value, callback, dialog, which);
    }
}
