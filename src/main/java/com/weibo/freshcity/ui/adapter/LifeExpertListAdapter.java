/*
 * Shows pages of articles in a ListView with a load-more footer, one row per article with its
 * cover, title and author. setArticles and addArticles feed the list from the first and later
 * pages, and each turns load-more off when a page comes back empty or null. showError stops
 * loading and puts an error text on the footer. createItemView reuses a tagged row holder and
 * fills it from the article and its author account.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weibo.freshcity.R;
import android.graphics.Typeface;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.analytics.StatsEvent;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public final class LifeExpertListAdapter extends BaseLoadMoreAdapter<Article> {

    public LifeExpertListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected final List<Article> createItemList() {
        return new ArrayList<>();
    }

    /**
     * Replaces the rows with the first page; an empty page ends load-more.
     */
    public void setArticles(List<Article> articles) {
        replaceItems(articles);
        setHasMore(articles != null && !articles.isEmpty());
        finishLoading();
    }

    /**
     * Appends the next page; an empty page ends load-more.
     */
    public void addArticles(List<Article> articles) {
        addItems(articles);
        setHasMore(articles != null && !articles.isEmpty());
        finishLoading();
    }

    /**
     * Ends the footer's loading state and shows the load error on it; the next scroll to the end
     * retries.
     */
    public void showError() {
        finishLoading();
        setLoadText(R.string.network_error);
    }

    @Override
    public final View createItemView(int position, View view, ViewGroup container) {
        LifeExpertListAdapter$LifeExpertItemHolder holder;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.vw_life_expert_item, container, false);
            holder = new LifeExpertListAdapter$LifeExpertItemHolder(this, view);
        } else {
            holder = (LifeExpertListAdapter$LifeExpertItemHolder) view.getTag();
        }
        Article article = this.getItem(position);
        if (article != null) {
            ImageLoaderFacade.displayOptions(article.listImage).cornerRadius(4).placeholder(R.drawable.item_default).into(holder.image);
            holder.title.setText(article.title);
            UserInfo user = article.authorAccount;
            if (user != null) {
                ImageLoaderFacade.displayOptions(user.image).placeholder(R.drawable.shape_user_header).into(holder.head);
                // A negative resource id means the author's role has no badge, so the badge view
                // is hidden.
                int expertIRes = RoleIconHelper.getSmallRoleIcon(user.wemedia_type);
                if (expertIRes < 0) {
                    holder.expert.setVisibility(View.GONE);
                } else {
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setImageResource(expertIRes);
                }
                // The name is drawn in a typeface loaded from a font file in the app's assets.
                holder.name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/FZCCHJW.TTF"));
                holder.name.setText(user.nickname);
            } else {
                // Without an author, the avatar, badge and name are reset so a recycled row does
                // not keep the previous author.
                holder.head.setImageResource(R.drawable.shape_user_header);
                holder.expert.setVisibility(View.GONE);
                holder.name.setText("");
            }
            // The listener is cleared when there is no author, so tapping a reused row's avatar
            // cannot open the author shown there before; otherwise a tap opens that author's guest
            // page and logs the avatar event.
            holder.head.setOnClickListener(user == null ? null : v -> {
                GuestActivity.start(context, user);
                AnalyticsLog.logEvent(StatsEvent.LIFE_ICON);
            });
        }
        return view;
    }
}
