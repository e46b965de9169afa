/*
 * Passes a dialog button press, with the dialog and pressed button index, to onBindWeiboConfirm on
 * the PublishFreshActivity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class PublishFreshDialogOkListener implements DialogInterface.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshDialogOkListener(final PublishFreshActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor means this is the only way to build one, typed as
     * DialogInterface.OnClickListener.
     */
    public static DialogInterface.OnClickListener create(final PublishFreshActivity activity) {
        return new PublishFreshDialogOkListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onBindWeiboConfirm(dialog, which);
    }
}
