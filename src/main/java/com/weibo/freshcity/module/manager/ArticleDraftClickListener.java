/*
 * Dialog button handler bound to one ArticleDraft: a click dismisses the dialog, then passes that
 * draft to PublishManager.publishDraft.
 */
package com.weibo.freshcity.module.manager;

import android.content.DialogInterface;

import com.weibo.freshcity.data.entity.feed.ArticleDraft;

final class ArticleDraftClickListener implements DialogInterface.OnClickListener {
    private final ArticleDraft draft;

    private ArticleDraftClickListener(ArticleDraft draft) {
        this.draft = draft;
    }

    public static DialogInterface.OnClickListener create(ArticleDraft draft) {
        return new ArticleDraftClickListener(draft);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the dialog is already closed if publishing throws.
        dialog.dismiss();
        PublishManager.publishDraft(this.draft);
    }
}
