/*
 * Routes each key event a dialog reports to the LoginFragment's handleKey, along with the dialog
 * and key code.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LoginKeyListener implements DialogInterface.OnKeyListener {
    private final LoginFragment fragment;

    private LoginKeyListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnKeyListener create(LoginFragment fragment) {
        return new LoginKeyListener(fragment);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns handleKey's result unchanged; under DialogInterface.OnKeyListener, true means
        // the key was consumed and the dialog skips its own handling.
        return fragment.handleKey(dialog, keyCode, event);
    }
}
