/*
 * Renders feed items in a plain list adapter, each row showing an image, a title and a place name.
 * getView reuses a tagged holder, reads the item at the position and branches on its content type.
 * Type 0 is treated as an article with a thumbnail and title, and type 1 as a fresh post whose
 * first image and text fill the row. In both cases the place line shows the POI name or is hidden.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.FeedModel;
import com.weibo.freshcity.data.model.FreshImageModel;
import com.weibo.freshcity.data.model.FreshModel;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.ImageUrlUtils;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class MapArticleListAdapter extends BaseListAdapter<FeedModel> {
    public MapArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected final List<FeedModel> createList() {
        return new ArrayList<>();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MapArticleListAdapter$ArticleViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.vw_article_map_item, viewGroup, false);
            holder = new MapArticleListAdapter$ArticleViewHolder(this, view);
        } else {
            holder = (MapArticleListAdapter$ArticleViewHolder) view.getTag();
        }
        FeedModel feed = this.getItem(i);
        if (feed != null) {
            // The cast relies on content type 0 items being ArticleModel instances.
            if (feed.getContentType() == 0) {
                ArticleModel article = (ArticleModel) feed;
                ImageLoader.load(article.getThumbnail()).radius(4).placeholder(R.drawable.image_loading).into(holder.image);
                holder.title.setText(article.getTitle());
                ArticlePOI pOI = ArticleUtils.getPoi(article);
                // The shop line shows only when the POI exists and has a non-empty name; otherwise
                // GONE frees its space, and either way a recycled row's old value is overwritten.
                if (pOI != null) {
                    String poiName = pOI.getName();
                    if (!TextUtils.isEmpty(poiName)) {
                        holder.shop.setText(poiName);
                        holder.shop.setVisibility(View.VISIBLE);
                    } else {
                        holder.shop.setVisibility(View.GONE);
                    }
                } else {
                    holder.shop.setVisibility(View.GONE);
                }
            } else if (feed.getContentType() == 1) {
                FreshModel freshModel = (FreshModel) feed;
                List<FreshImageModel> imgs = freshModel.getImages();
                // With no images the drawable is cleared so a reused row does not keep the
                // previous picture; otherwise the URL is built from the first image's pid and a
                // fixed second argument.
                if (imgs != null && imgs.size() > 0) {
                    ImageLoader.load(ImageUrlUtils.buildImageUrl(imgs.get(0).getPid(), "wap360")).radius(4).placeholder(R.drawable.image_loading).into(holder.image);
                } else {
                    holder.image.setImageDrawable(null);
                }
                // The post's text content stands in as the row title.
                holder.title.setText(freshModel.getContent());
                ArticlePOI pOI = freshModel.getPoi();
                if (pOI != null) {
                    String poiName = pOI.getName();
                    if (!TextUtils.isEmpty(poiName)) {
                        holder.shop.setText(poiName);
                        holder.shop.setVisibility(View.VISIBLE);
                    } else {
                        holder.shop.setVisibility(View.GONE);
                    }
                } else {
                    holder.shop.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }
}
