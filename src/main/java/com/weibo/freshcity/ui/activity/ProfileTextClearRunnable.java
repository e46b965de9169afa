/*
 * Wraps one EditText as a Runnable that, when run, hands it to the static
 * ProfileActivity.clearText.
 */
package com.weibo.freshcity.ui.activity;

import android.widget.EditText;

final class ProfileTextClearRunnable implements Runnable {
    private final EditText text;

    private ProfileTextClearRunnable(final EditText text) {
        this.text = text;
    }

    /**
     * Lets the call be queued or delayed as a plain Runnable while still targeting the field
     * captured here.
     */
    public static Runnable create(final EditText text) {
        return new ProfileTextClearRunnable(text);
    }

    @Override
    public void run() {
        ProfileActivity.clearText(text);
    }
}
