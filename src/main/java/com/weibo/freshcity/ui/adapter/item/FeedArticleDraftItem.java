/*
 * Shows an article draft as a feed row. The author is always the current user and the praise row
 * is hidden. The status picks either a publishing label or a failure state whose retry and delete
 * buttons call the DraftActionHandler. The whole row view is disabled after binding.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ArticleDraftModel;
import com.weibo.freshcity.data.helper.ArticleFormatter;
import com.weibo.freshcity.data.helper.ArticleHelper;
import com.weibo.freshcity.module.user.AccountManager;

public final class FeedArticleDraftItem extends FeedBaseItem {
	protected FeedArticleDraftItem$ViewHolder viewHolder;
	DraftActionHandler actionHandler;

	@Override
	public final int getLayoutId() {
		return R.layout.item_feed_article;
	}

	@Override
	public final void createViewHolder(View view) {
		this.viewHolder = new FeedArticleDraftItem$ViewHolder(view);
	}

	@Override
	public final void bindData(Object data, int position) {
		ArticleDraftModel articleModel = (ArticleDraftModel) data;
		if (articleModel == null) {
			return;
		}
		bindAuthor(this.viewHolder, AccountManager.getInstance().getCurrentUser());
		bindIntro(this.viewHolder, articleModel.intro);
		// Called before articleModel.distance is passed to bindLocation on the next line, so the
		// location row sees whatever value it leaves in the model.
		ArticleHelper.updateDistance(articleModel);
		bindLocation(this.viewHolder, ArticleFormatter.getLocationText(articleModel), articleModel.distance);
		this.viewHolder.praiseLayout.setVisibility(View.GONE);
		// Status -1 shows the publishing label with no failure controls. Every other value shows
		// the failure label plus retry and delete, each capturing this draft.
		if (articleModel.status == -1) {
			viewHolder.authorTime.setText(R.string.feed_list_publishing);
			this.viewHolder.failLayout.setVisibility(View.GONE);
		} else {
			this.viewHolder.authorTime.setText(R.string.feed_list_publish_fail);
			this.viewHolder.failLayout.setVisibility(View.VISIBLE);
			this.viewHolder.retry.setOnClickListener(v -> actionHandler.retry(articleModel));
			this.viewHolder.delete.setOnClickListener(v -> actionHandler.delete(articleModel));
		}
		this.viewHolder.articleItem.bindData(articleModel, position);
		this.viewHolder.itemView.setEnabled(false);
	}

	public FeedArticleDraftItem(Context context, FeedListener listener, DraftActionHandler actionHandler) {
		super(context, listener);
		this.actionHandler = actionHandler;
	}
}
