/*
 * Routes each key event a dialog reports to the SiteFragment's onDialogKey, passing the dialog,
 * key code and event.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SiteKeyListener implements DialogInterface.OnKeyListener {
    private final SiteFragment fragment;

    private SiteKeyListener(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnKeyListener create(SiteFragment fragment) {
        return new SiteKeyListener(fragment);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns onDialogKey's result unchanged; true tells the dialog the key was consumed.
        return fragment.onDialogKey(dialog, keyCode, event);
    }
}
