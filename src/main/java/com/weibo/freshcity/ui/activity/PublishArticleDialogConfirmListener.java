/*
 * Passes a dialog button press, with the dialog and pressed button index, to onDialogConfirm on
 * the PublishArticleActivity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class PublishArticleDialogConfirmListener implements DialogInterface.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticleDialogConfirmListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call gives a new listener; sibling listeners route the same dialog arguments to
     * onDialogCancel and onDialogDismiss instead.
     */
    public static DialogInterface.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticleDialogConfirmListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onDialogConfirm(dialog, which);
    }
}
