/*
 * Click handler for a failed draft's delete control. It keeps the DraftItem and FreshDraft from
 * the bind and hands them, with the tapped view, to onDeleteClick, which reports the draft as
 * removed.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.FreshDraft;

final class DraftDeleteListener implements View.OnClickListener {
    private final DraftItem item;
    private final FreshDraft draft;

    private DraftDeleteListener(DraftItem draftItem, FreshDraft freshDraft) {
        this.item = draftItem;
        this.draft = freshDraft;
    }

    public static View.OnClickListener create(DraftItem draftItem, FreshDraft freshDraft) {
        return new DraftDeleteListener(draftItem, freshDraft);
    }

    @Override
    public void onClick(View view) {
        this.item.onDeleteClick(this.draft, view);
    }
}
