/*
 * Ties a dialog to one Paragraph and one PublishArticleActivity, both fixed at creation, so a
 * button press reports which paragraph the dialog was opened for.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

import com.weibo.freshcity.data.entity.Paragraph;

final class PublishArticleParagraphDialogListener implements DialogInterface.OnClickListener {
    private final PublishArticleActivity activity;
    /**
     * Held so that several dialogs open at different times each report their own paragraph rather
     * than a shared one.
     */
    private final Paragraph paragraph;

    private PublishArticleParagraphDialogListener(final PublishArticleActivity activity, final Paragraph paragraph) {
        this.activity = activity;
        this.paragraph = paragraph;
    }

    public static DialogInterface.OnClickListener create(
            final PublishArticleActivity activity,
            final Paragraph paragraph) {
        return new PublishArticleParagraphDialogListener(activity, paragraph);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The paragraph comes first, then the dialog and the pressed button index as Android
        // delivers them.
        activity.onParagraphConfirmed(paragraph, dialog, which);
    }
}
