/*
 * Handles a click by passing both the EditText captured at creation and the clicked view to the
 * static ProfileActivity.openEditor.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.EditText;

final class ProfileTextClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's life; it may differ from the view that was actually clicked.
     */
    private final EditText text;

    private ProfileTextClickListener(final EditText text) {
        this.text = text;
    }

    public static View.OnClickListener create(final EditText text) {
        return new ProfileTextClickListener(text);
    }

    @Override
    public void onClick(final View v) {
        ProfileActivity.openEditor(text, v);
    }
}
