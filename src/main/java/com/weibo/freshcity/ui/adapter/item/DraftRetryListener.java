package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.FreshDraft;

/**
 * Retry button handler bound to the draft captured when the row was bound.
 */
final class DraftRetryListener implements View.OnClickListener {
    private final DraftItem item;
    private final FreshDraft draft;

    private DraftRetryListener(DraftItem draftItem, FreshDraft freshDraft) {
        this.item = draftItem;
        this.draft = freshDraft;
    }

    public static View.OnClickListener create(DraftItem draftItem, FreshDraft freshDraft) {
        return new DraftRetryListener(draftItem, freshDraft);
    }

    @Override
    public void onClick(View view) {
        this.item.onRetryClick(this.draft, view);
    }
}
