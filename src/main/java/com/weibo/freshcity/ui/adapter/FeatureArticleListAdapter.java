/*
 * Fills each row of a load-more list of articles with a thumbnail, title, praise state,
 * point-of-interest shop and area text, and a ranking style for the first three rows.
 * createItemView reuses the tagged holder or inflates a new row, then passes the first POI to
 * bindPoi and the list position to bindTopStyle. Because rows are recycled, each branch rewrites
 * the shop, address, description and badge visibility that a row may still carry from an earlier
 * article.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.freshcity.ui.view.PraiseView;
import com.weibo.image.ImageLoaderFacade;

public class FeatureArticleListAdapter extends LoadMoreAdapter<Article> {

  public FeatureArticleListAdapter(Context context, AbsListView listView) {
    super(context, listView);
  }

  @Override
  public View createItemView(int position, View vw, ViewGroup parent) {
    ArticleViewHolder vh;
    if (vw == null || vw.getTag() == null) {
      vw = UiUtils.inflate(context, R.layout.vw_feature_article_list_item, parent, false);
      vh = new ArticleViewHolder(vw);
    } else {
      vh = (ArticleViewHolder) vw.getTag();
    }
    // When getItem yields null, the row is returned showing whatever it last held.
    Article article = getItem(position);
    if (article != null) {
      vh.praiseButton.setPraisedAnimated(article.isPraise, article.getPraiseCount());
      // The listener captures this article and holder, so replacing it on every bind keeps a
      // recycled row from praising the article it showed before.
      vh.praiseButton.setPraiseClickListener(
          praised -> PraiseHelper.praiseArticle(praised, article, "tag_feature_list", vh.praiseButton));
      ImageLoaderFacade.displayOptions(article.thumbnail).cornerRadius(4).loadingImage(R.drawable.image_loading).into(vh.image);
      // Address visibility is reset here because bindPoi sets only its text, never its visibility.
      vh.address.setVisibility(View.VISIBLE);
      ArticlePOI poi = ContentUtil.getFirstPoi(article);
      vh.title.setText(article.title);
      bindPoi(vh, poi);// 绑定poi信息
      bindTopStyle(position, vh, article);// 绑定默认排行榜信息
    }
    return vw;
  }

  protected class ArticleViewHolder {
    @BindView(R.id.feature_article_image) ImageView image;
    @BindView(R.id.feature_article_title) TextView title;
    @BindView(R.id.feature_article_shop) TextView shop;
    @BindView(R.id.feature_article_address) TextView address;
    @BindView(R.id.feature_article_top_bg) View top_bg;
    @BindView(R.id.feature_article_top) ImageView top;
    @BindView(R.id.feature_article_describe) TextView describe;
    @BindView(R.id.feature_article_praise) PraiseView praiseButton;

    protected ArticleViewHolder(View vw) {
      ButterKnife.bind(this, vw);
      vw.setTag(this);
    }
  }

  /**
   * Builds the address from areaName and getArea joined by one space, dropping whichever is empty:
   * "North" and "Park" give "North Park", and an empty areaName gives just "Park". Only when both
   * are empty does it fall back to poi.address, or to the empty text if that is null too.
   */
  private void bindPoi(ArticleViewHolder vh, ArticlePOI poi) {
    if (poi != null) {// 有poi信息，在显示地址和标题
      String poiAreaName = poi.areaName;
      String area = poi.getArea();
      StringBuilder poiSb;
      poiSb = new StringBuilder();
      if (TextUtils.isEmpty(poiAreaName)) {
        poiSb.append("");
      } else {
        poiSb.append(poiAreaName);
      }
      if (TextUtils.isEmpty(area)) {
        poiSb.append("");
      } else if (poiSb.length() == 0) {
        poiSb.append(area);
      } else {
        poiSb.append(" ").append(area);
      }
      if (poiSb.toString().isEmpty()) {
        if (poi.address != null) {
          vh.address.setText(poi.address);
        } else {
          vh.address.setText(poiSb);
        }
      } else {
        vh.address.setText(poiSb);
      }
      // A blank POI name falls back to the default shop string, the same text used when there is
      // no POI at all.
      String name = poi.name;
      if (!TextUtils.isEmpty(name)) {
        vh.shop.setText(name);
      } else {
        vh.shop.setText(R.string.shop_name_default);
      }
    } else {//无poi信息，则显示默认标题跟地址
      vh.shop.setText(R.string.shop_name_default);
      vh.address.setText("");
    }
  }

  /**
   * 设置排行榜样式
   */
  private void bindTopStyle(int position, ArticleViewHolder vh, Article article) {
    // Only positions 0 to 2 get a numbered badge and their own colors. From position 3 on, the
    // badge background is hidden and the shared description colors apply, so the ranking follows
    // list position, not any field of the article.
    vh.describe.setVisibility(View.VISIBLE);
    vh.top_bg.setVisibility(View.VISIBLE);
    vh.describe.setText(article.feature);
    if (position == 0) {
      vh.describe.setTextColor(resolveColor(R.color.feature_top1_describe_color));
      vh.describe.setBackgroundColor(resolveColor(R.color.feature_top1_bg_color));
      vh.top_bg.setVisibility(View.VISIBLE);
      vh.top.setImageResource(R.drawable.no1);
      vh.top_bg.setBackgroundColor(resolveColor(R.color.feature_top1_tag_color));
    } else if (position == 1) {
      vh.describe.setTextColor(resolveColor(R.color.feature_top2_describe_color));
      vh.describe.setBackgroundColor(resolveColor(R.color.feature_top2_bg_color));
      vh.top_bg.setVisibility(View.VISIBLE);
      vh.top.setImageResource(R.drawable.no2);
      vh.top_bg.setBackgroundColor(resolveColor(R.color.feature_top2_tag_color));
    } else if (position == 2) {
      vh.describe.setTextColor(resolveColor(R.color.feature_top3_describe_color));
      vh.describe.setBackgroundColor(resolveColor(R.color.feature_top3_bg_color));
      vh.top_bg.setVisibility(View.VISIBLE);
      vh.top.setImageResource(R.drawable.no3);
      vh.top_bg.setBackgroundColor(resolveColor(R.color.feature_top3_tag_color));
    } else {
      vh.describe.setTextColor(resolveColor(R.color.feature_top_describe_color));
      vh.describe.setBackgroundColor(resolveColor(R.color.feature_top_bg_color));
      vh.top_bg.setVisibility(View.GONE);
    }
  }

  /**
   * Colors are looked up through ResourceHelper rather than through the adapter's context.
   */
  private int resolveColor(int resourceId) {
    return ResourceHelper.getColor(resourceId);
  }
}
