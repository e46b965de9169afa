/*
 * Renders a list of feed items, each as a rounded thumbnail, a title and an optional shop name.
 * getView reads the Feed at a position and, depending on its content type, takes those three
 * values from an Article, a Fresh or an ArticlePOI before filling the row. Items of any other type
 * get an empty thumbnail and title, and no shop line.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.image.ImageLoaderFacade;

public class MapArticleAdapter extends BaseListAdapter<Feed> {

  public MapArticleAdapter(Context context) {
    super(context);
  }

  protected class ArticleViewHolder {
    @BindView(R.id.article_thumbnail) ImageView image;
    @BindView(R.id.article_shop) TextView shop;
    @BindView(R.id.article_title) TextView title;

    protected ArticleViewHolder(View view) {
      ButterKnife.bind(this, view);
      view.setTag(this);
    }
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    ArticleViewHolder holder;
    // Views without a holder tag are inflated anew; the holder constructor stores itself as the
    // view's tag.
    if (view == null || view.getTag() == null) {
      view = UiUtils.inflate(context, R.layout.vw_article_map_item, viewGroup, false);
      holder = new ArticleViewHolder(view);
    } else {
      holder = (ArticleViewHolder) view.getTag();
    }
    Feed contentInfo = getItem(position);
    // A null item leaves the view as it is.
    if (contentInfo != null) {
      String thumbnail = "";
      String title = "";
      ArticlePOI articlePOI = null;
      // Reset first, because the POI branch can hide the title on a view that is later recycled
      // for another type.
      holder.title.setVisibility(View.VISIBLE);
      if (contentInfo.getContentType() == Feed.TYPE_ARTICLE) {
        Article article = (Article) contentInfo;
        thumbnail = article.thumbnail;
        title = article.title;
        // Article rows use the first POI that ContentUtil finds for the article.
        articlePOI = ContentUtil.getFirstPoi(article);
      } else if (contentInfo.getContentType() == Feed.TYPE_FRESH) {
        Fresh fresh = (Fresh) contentInfo;
        // A Fresh uses the URL of its image at index 0, and its content text as the title.
        thumbnail = FreshImageUtil.getImageUrlAt(fresh, 0);
        title = fresh.content;
        articlePOI = fresh.poi;
      } else if (contentInfo.getContentType() == Feed.TYPE_POI) {
        // A POI item is itself the POI, so its own name also fills the shop line below.
        articlePOI = (ArticlePOI) contentInfo;
        thumbnail = articlePOI.image;
        title = articlePOI.articleName;
        // A POI with no article name hides the title rather than showing an empty line.
        if (TextUtils.isEmpty(title)) {
          holder.title.setVisibility(View.GONE);
        } else {
          holder.title.setVisibility(View.VISIBLE);
        }
      }
      ImageLoaderFacade.displayOptions(thumbnail)
                       .cornerRadius(4)
                       .placeholder(R.drawable.shop_image_default)
                       .into(holder.image);
      holder.title.setText(title);
      // The shop line appears only when there is a POI and its name is non-empty.
      if (articlePOI != null && !TextUtils.isEmpty(articlePOI.name)) {
        holder.shop.setText(articlePOI.name);
        holder.shop.setVisibility(View.VISIBLE);
      } else {
        holder.shop.setVisibility(View.GONE);
      }
    }
    return view;
  }

}
