/*
 * Renders a published article as a feed row. bindData fills the author, intro, location and
 * actions, then decides the divider. Tapping the praise count marks the article praised at once,
 * blocks further taps and sends the request through PraiseManager. Tapping the comment count opens
 * ArticleActivity. setAdapter and createViewHolder must run before bindData.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.data.helper.ArticleFormatter;
import com.weibo.freshcity.data.helper.ArticleHelper;
import com.weibo.freshcity.module.manager.PraiseManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.EditTextUtils;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;

import java.util.Date;

public class FeedArticleItem extends FeedBaseItem<ArticleModel> {
	protected FeedArticleItem$ViewHolder viewHolder;
	protected BaseLoadMoreAdapter<ArticleModel> adapter;

	public FeedArticleItem(Context context, FeedListener listener) {
		super(context, listener);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.item_feed_article;
	}

	@Override
	public final void createViewHolder(View view) {
		this.viewHolder = new FeedArticleItem$ViewHolder(view);
	}

	@Override
	public final void setAdapter(BaseLoadMoreAdapter<ArticleModel> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void bindData(ArticleModel articleModel, int position) {
		if (articleModel == null) {
			return;
		}
		bindAuthor(viewHolder, articleModel.authorAccount);
		bindIntro(viewHolder, articleModel.intro);
		ArticleHelper.updateDistance(articleModel);
		bindLocation(viewHolder, ArticleFormatter.getLocationText(articleModel), articleModel.distance);
		bindActions(articleModel, position);
		// The divider is hidden only on the last row when nothing more will load. With 10 items,
		// position 9 and hasMore false hide it, while position 8, or hasMore true, shows it.
		if (position + 1 == this.adapter.getDataCount() && !this.adapter.hasMore()) {
			this.viewHolder.divider.setVisibility(View.GONE);
		} else {
			this.viewHolder.divider.setVisibility(View.VISIBLE);
		}
	}

	protected final void bindActions(ArticleModel articleModel, int position) {
		// The failure controls are shared with draft rows and are never shown for a published
		// article.
		this.viewHolder.failLayout.setVisibility(View.GONE);
		Date date = DateUtils.parseDate(articleModel.releaseTime);
		this.viewHolder.authorTime.setText(DateUtils.formatTime(this.context, date));
		this.viewHolder.praiseText.setText(String.valueOf(articleModel.getPraiseCount()));
		this.viewHolder.praiseText.setSelected(articleModel.isPraise);
		this.viewHolder.praiseText.setOnClickListener(v -> praiseArticle(articleModel));
		this.viewHolder.commentText.setText(String.valueOf(articleModel.commentCount));
		this.viewHolder.commentText.setOnClickListener(v -> openComments(articleModel));
		this.viewHolder.articleItem.bindData(articleModel, position);
	}

	private void praiseArticle(ArticleModel articleModel) {
		FeedArticleItem$ViewHolder holder = this.viewHolder;
		if (!articleModel.isPraise) {
			articleModel.isPraise = true;
			// The flag and count change before the request is sent, so the row updates at once;
			// for example, 7 becomes 8.
			articleModel.praiseCount = articleModel.getPraiseCount() + 1;
			holder.praiseText.setText(String.valueOf(articleModel.getPraiseCount()));
			holder.praiseText.setSelected(articleModel.isPraise);
			// 请求完成前禁止重复点赞
			holder.praiseText.setClickable(false);
			PraiseManager.praise(articleModel, "tag_feed_list", PraiseRequestListener.create(holder, articleModel));
		} else {
			EditTextUtils.showToast(R.string.has_praised);
		}
		// The listener hears every praise tap, including repeats that only show the toast.
		if (this.listener != null) {
			this.listener.onPraiseClick();
		}
	}

	private void openComments(ArticleModel articleModel) {
		// Opens the article page by id, then notifies the listener if one is set.
		ArticleActivity.start(this.context, articleModel.id);
		if (this.listener != null) {
			this.listener.onCommentClick();
		}
	}
}
