/*
 * Dialog button listener that calls the static dismissDialog of DebugPreferenceFragment with the
 * dialog and the clicked index.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class TestDebugDismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The class has no state, so one shared instance serves every dialog and getInstance returns
     * the same object each time.
     */
    private static final TestDebugDismissClickListener INSTANCE = new TestDebugDismissClickListener();

    private TestDebugDismissClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TestDebugActivity.DebugPreferenceFragment.dismissDialog(dialog, which);
    }
}
