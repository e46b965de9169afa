/*
 * Fills a list of shop articles with one row per Article, reusing row views and their holders.
 * getView inflates a row only when no reusable holder is found, then copies the thumbnail, title,
 * intro, counts and time label into the holder's views.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public final class ShopArticlesAdapter extends BaseListAdapter<Article> {

    public ShopArticlesAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<Article> createItemList() {
        return new ArrayList<>();
    }

    @Override
    public View getView(int position, View cached, ViewGroup viewGroup) {
        ShopArticlesAdapter$ArticleViewHolder holder;
        // A view without a tag carries no holder, so it is treated like no view at all and a fresh
        // row is inflated.
        if (cached == null || cached.getTag() == null) {
            cached = LayoutInflater.from(context).inflate(R.layout.vw_article_list_item_shop, viewGroup, false);
            holder = new ShopArticlesAdapter$ArticleViewHolder(this, cached);
        } else {
            holder = (ShopArticlesAdapter$ArticleViewHolder) cached.getTag();
        }

        Article article = getItem(position);
        if (article != null) {
            ImageLoaderFacade.displayOptions(article.thumbnail).cornerRadius(4).placeholder(R.drawable.image_loading).into(holder.image);
            holder.title.setText(article.title);
            holder.introduce.setText(article.intro);
            // The format string receives the view count, favourite count and praise count as its
            // three arguments, in that order.
            holder.info.setText(context.getString(R.string.shop_article_info, article.viewCount, article.favCount, article.getPraiseCount()));
            String timeAttribute = article.timeAttribute;
            // An empty or null label hides the whole badge layout; otherwise the layout is made
            // visible again, since a recycled row may have hidden it.
            if (TextUtils.isEmpty(timeAttribute)) {
                holder.time_layout.setVisibility(View.GONE);
            } else {
                holder.time_layout.setVisibility(View.VISIBLE);
                holder.time_attribute.setText(timeAttribute);
                // The label must equal a string resource's text exactly: the will-start or
                // today-start text picks background 1, the has-ended text picks 3, and any other
                // label picks 2.
                if (timeAttribute.equals(context.getString(R.string.time_will_start)) || timeAttribute.equals(context.getString(R.string.time_today_start))) {
                    holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_1);
                } else if (timeAttribute.equals(context.getString(R.string.time_has_end))) {
                    holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_3);
                } else {
                    holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_2);
                }
            }
        }
        return cached;
    }
}
