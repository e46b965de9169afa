/*
 * Fills one feed row with an Article: author, intro, distance and first POI, release time, praise
 * state, title, list image, campaign tag, essence badge and click handlers. bindData stores the
 * article and sets the shared parts, then bindArticle fills the article-specific views. It also
 * builds listener objects for that bind, each holding this item and the article. Praise changes
 * that arrive through updatePraise are applied only when they match the bound article. Praising
 * needs a login; without one, a login dialog runs the same praise step after it succeeds.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.TopicActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class ArticleItem extends FeedArticleBaseItem<Article> {
	/**
	 * The last non-null article given to bindData; updatePraise compares incoming feeds against
	 * it.
	 */
	protected Article article;

	public ArticleItem(BaseActivity activity, FeedBaseItem.ItemActionListener listener) {
		super(activity, listener);
	}

	@Override
	public void bindData(Article data, int position) {
		// A null item returns early, so the views keep whatever was bound before.
		if (data == null) {
			return;
		}
		this.article = data;
		bindAuthor(holder, article.authorAccount);
		setText(article.intro);

		// The distance is recomputed first so bindPoi reads a current value from article.distance.
		DistanceUtil.updateDistance(article);
		bindPoi(holder, ContentUtil.getFirstPoi(article), article.distance);

		bindArticle(article, position);

		// Topics are not set when the host is a TopicActivity.
		if (!(activity instanceof TopicActivity)) {
			setTopics(article.topics);
		}
		bindDivider(holder, position);
	}

	@Override
	protected void updatePraise(Feed feed) {
		// The match uses the Feed's equals, so an event carrying another equal copy still updates
		// this row. The flag and count are copied into the bound article so a later rebind shows
		// them too.
		if (feed instanceof Article && feed.equals(article)) {
			Article praisedArticle = (Article) feed;
			article.isPraise = praisedArticle.isPraise;
			article.praiseCount = praisedArticle.getPraiseCount();
			bindPraise(holder, article.isPraise, article.getPraiseCount());
		}
	}

	protected void bindArticle(Article article, int position) {
		// Article rows never show the failure layout, so it is hidden again on every bind.
		holder.failLayout.setVisibility(View.GONE);

		holder.authorTime.setText(DateUtils.formatRelativeTime(activity, DateUtils.parseDateTime(article.releaseTime)));

		bindPraise(holder, article.isPraise, article.getPraiseCount());
		// A new listener is built on each bind so it holds the article now shown.
		holder.praiseButton.setPraiseClickListener(ArticlePraiseListener.create(this, article));

		holder.title.setText(article.title);

		ImageLoaderFacade.displayOptions(article.getListImage()).placeholder(R.drawable.item_default).cacheOnDisk(true).cornerRadius(4).into(holder.image);

		Huodong huodong = article.activity;
		if (huodong != null) {
			holder.huodongTag.setVisibility(View.VISIBLE);

			// Types not listed here always show the active tag
			boolean isHuodongFinished = false;
			// Lottery campaigns finish when full, link campaigns when past their end time, and
			// sale and exchange types when either holds. For example, a lottery with allcnt 50 and
			// wincnt 50 is full and gets the gray tag.
			switch (huodong.type) {
				case Huodong.TYPE_LOTTERY:
					if (isHuodongFull(article)) {
						isHuodongFinished = true;
					}
					break;
				case Huodong.TYPE_LINK:
					if (isHuodongEnded(article)) {
						isHuodongFinished = true;
					}
					break;
				case Huodong.TYPE_SELL:
				case Huodong.TYPE_SELL_HOT:
				case Huodong.TYPE_EXCHANGE:
					if (isHuodongFull(article) || isHuodongEnded(article)) {
						isHuodongFinished = true;
					}
					break;
			}
			// A finished campaign shows the gray form of its type's tag icon.
			if (isHuodongFinished) {
				holder.huodongTag.setImageResource(ContentUtil.getTagBigGrayIcon(huodong.type));
			} else {
				holder.huodongTag.setImageResource(ContentUtil.getTagBigIcon(huodong.type));
			}
		} else {
			holder.huodongTag.setVisibility(View.GONE);
		}

		holder.articleId.setVisibility(View.GONE);

		// The badge needs both the article flag and the showEssence setting from the base item.
		if (article.isEssence && showEssence) {
			holder.essenceIcon.setImageResource(R.drawable.essence_icon);
			holder.essenceIcon.setVisibility(View.VISIBLE);
		} else {
			holder.essenceIcon.setVisibility(View.GONE);
		}

		holder.view.setOnClickListener(ArticleClickListener.create(this, article));
	}

	void onPraiseClick(Article article, boolean digged) {
		// A logged-in user praises at once. Otherwise the praise and the listener callback run
		// only after the login dialog reports success.
		if (LoginManager.getInstance().isLoggedIn()) {
			praise(holder, article);
			if (listener != null) {
				listener.onPraiseClick();
			}
		} else {
			LoginFragment.showLogin(activity, new LoginFragment.LoginCallbackAdapter() {
				@Override
				public void onLoginSuccess() {
					praise(holder, article);
					if (listener != null) {
						listener.onPraiseClick();
					}
				}
			});
		}
	}

	void openArticle(Article article, View view) {
		ArticleActivity.startById(activity, article.id);
		if (listener != null) {
			listener.onItemClick();
		}
	}

	/**
	 * Uses server time, not device time. An endTime that fails to parse gives -1, and the endTime
	 * > 0 check means it never counts as ended. For example, with end 1000 and server time 1500
	 * the campaign has ended.
	 */
	private boolean isHuodongEnded(Article article) {
		Huodong huodong = article.activity;
		Date date = DateUtils.parseDateTime(huodong.endTime);
		long serverTime = ConfigManager.getInstance().getServerTime();
		long endTime = date == null ? -1 : date.getTime();

		return serverTime >= endTime && endTime > 0;
	}

	private boolean isHuodongFull(Article article) {
		Huodong huodong = article.activity;
		// Full when there is a positive quota and wincnt has reached it. For example, allcnt 10
		// with wincnt 12 gives -2, which is full. An allcnt of 0 means no quota and is never full.
		return huodong.allcnt > 0 && (huodong.allcnt - huodong.wincnt) <= 0;
	}

	private void praise(FeedArticleBaseItem.ViewHolder holder, Article article) {
		// Praise goes one way only: an article already praised shows a toast and is not changed.
		if (!article.isPraise) {
			PraiseHelper.praiseArticle(true, article, "", holder.praiseButton);
			AnalyticsLog.logMessage("", "");
		} else {
			UiUtils.showToast(R.string.has_praised);
		}
	}
}
