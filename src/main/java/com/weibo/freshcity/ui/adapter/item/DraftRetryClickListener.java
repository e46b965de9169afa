/*
 * A click listener tied to one draft: each click passes that draft and the clicked view to the
 * DraftArticleItem's onRetryClick. The draft is fixed when the listener is made, so a listener
 * from an earlier bind still points at its own draft.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.ArticleDraft;

final class DraftRetryClickListener implements View.OnClickListener {
	private final DraftArticleItem adapter;
	private final ArticleDraft draft;

	private DraftRetryClickListener(DraftArticleItem adapter, ArticleDraft draft) {
		this.adapter = adapter;
		this.draft = draft;
	}

	public static View.OnClickListener create(DraftArticleItem item, ArticleDraft draft) {
		return new DraftRetryClickListener(item, draft);
	}

	@Override
	public void onClick(View view) {
		adapter.onRetryClick(draft, view);
	}
}
