/*
 * Passes a dialog button press, with the dialog and pressed button index, to onDialogCancel on the
 * PublishArticleActivity bound at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class PublishArticleDialogCancelListener implements DialogInterface.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticleDialogCancelListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call gives a new listener; sibling listeners route the same dialog arguments to
     * onDialogConfirm and onDialogDismiss instead.
     */
    public static DialogInterface.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticleDialogCancelListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onDialogCancel(dialog, which);
    }
}
