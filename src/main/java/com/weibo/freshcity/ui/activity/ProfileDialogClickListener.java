/*
 * Forwards a dialog button press, with the dialog and button index, to onWeiboRebindConfirmed on
 * the ProfileActivity bound when create was called.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    private final ProfileActivity activity;

    private ProfileDialogClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener; the constructor is private, so instances exist only
     * through here.
     */
    public static DialogInterface.OnClickListener create(final ProfileActivity activity) {
        return new ProfileDialogClickListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onWeiboRebindConfirmed(dialog, which);
    }
}
