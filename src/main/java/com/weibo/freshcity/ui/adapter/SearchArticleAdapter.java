/*
 * Renders article search results as rows inside a load-more list whose item list comes from
 * LoadMoreAdapter. createItemView reuses the ArticleViewHolder stored in a recycled row's tag or
 * inflates a new row. It loads the thumbnail, shows the title as HTML and the intro text. It then
 * shows the first point of interest's name and the article's distance, or hides both when there is
 * no named place.
 */
package com.weibo.freshcity.ui.adapter;

import android.text.Html;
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
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.image.ImageLoaderFacade;

public class SearchArticleAdapter extends LoadMoreAdapter<Article> {

  /**
   * Passed as the size for every thumbnail request.
   */
  private com.nostra13.universalimageloader.core.assist.ImageSize imageOptions;

  protected SearchArticleAdapter() {
    super(null);
  }

  @Override
  public View createItemView(int position, View convertView, ViewGroup parent) {
    ArticleViewHolder holder;
    // The tag must be an ArticleViewHolder, so a row tagged with another kind of holder is not
    // cast but replaced by a fresh inflation.
    if (convertView != null && convertView.getTag() != null
        && convertView.getTag() instanceof ArticleViewHolder) {
      holder = (ArticleViewHolder) convertView.getTag();
    } else {
      convertView = UiUtils.inflate(context, R.layout.item_search_article, parent, false);
      holder = new ArticleViewHolder(convertView);
    }
    // Rows are indexed directly into the inherited items list, so position must lie within it.
    Article article = items.get(position);
    if (article != null) {
      ImageLoaderFacade.displayOptions(article.thumbnail)
          .placeholder(R.drawable.image_loading)
          .displayType(4)
          .scaleType(3)
          .size(imageOptions)
          .into(holder.image);

      // The title is parsed as HTML, so markup in it, such as emphasis tags around a search match,
      // is rendered instead of shown as text.
      holder.title.setText(Html.fromHtml(article.title));
      holder.intro.setText(article.text);

      // ContentUtil picks the place whose name and distance this row shows.
      ArticlePOI firstPoi = ContentUtil.getFirstPoi(article);
      if (firstPoi != null) {
        String poi = firstPoi.name;
        if (!TextUtils.isEmpty(poi)) {
          holder.poi.setText(poi);
          holder.poi.setVisibility(View.VISIBLE);
          holder.distance.setVisibility(View.VISIBLE);
          // The article's distance is refreshed first because showDistance renders the value
          // stored in article.distance.
          DistanceUtil.updateDistance(article);
          DistanceUtil.showDistance(holder.distance, article.distance);
        } else {
          holder.poi.setVisibility(View.GONE);
          holder.distance.setVisibility(View.GONE);
        }
      } else {
        holder.poi.setVisibility(View.GONE);
        holder.distance.setVisibility(View.GONE);
      }
    }
    return convertView;
  }

  protected class ArticleViewHolder {

    @BindView(R.id.item_search_article_iv)
    ImageView image;
    @BindView(R.id.item_search_article_title)
    TextView title;
    @BindView(R.id.item_search_article_poi)
    TextView poi;
    @BindView(R.id.item_search_article_distance)
    TextView distance;
    @BindView(R.id.item_search_article_intro)
    TextView intro;

    /**
     * Tagging the row with this holder is what lets createItemView recognise and reuse it.
     */
    protected ArticleViewHolder(View view) {
      ButterKnife.bind(this, view);
      view.setTag(this);
    }
  }
}
