/*
 * Fills a column grid of article cards from a list of articles, each row showing a picture, a
 * one-line title and a place label. createItemView reuses the ViewHolder kept in a recycled row's
 * tag or inflates a fresh row whose holder tags itself. It then copies the article at that
 * position into the views. The place label is built from the first point of interest: area name
 * and area tag joined by a space, or the street address when both are blank.
 */
package com.weibo.freshcity.ui.adapter;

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
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

public class RandomAdapter extends ColumnGridAdapter {

  /**
   * getItemCount reports zero while this is null, but getArticle and createItemView read it
   * directly.
   */
  private List<Article> articles;

  @Override
  public Object getItem(int position) {
    return getArticle(position);
  }

  public Article getArticle(int position) {
    // Returns null for a position at or past the end rather than throwing, so getItem can be asked
    // about rows beyond the data.
    return position < articles.size() ? articles.get(position) : null;
  }

  @Override
  public View createItemView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A recycled row is reused only if it carries a tag, which the ViewHolder constructor sets;
    // otherwise a new row is inflated.
    if (convertView != null && convertView.getTag() != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = UiUtils.inflate(context, R.layout.vw_discover_random_list_item, parent, false);
      holder = new ViewHolder(convertView);
    }

    Article article = articles.get(position);
    if (article != null) {
      if (article.title != null) {
        // Line breaks become spaces so the title text itself holds no newline, for example "A\nB"
        // shows as "A B".
        String title = article.title.replace("\n", " ");
        holder.title.setText(title);
      }
      if (article.pois != null && article.pois.size() > 0) {
        ArticlePOI articlePoi = article.pois.get(0);
        String areaName = articlePoi.areaName;
        String areaTag = articlePoi.getArea();
        // Example: area name " A " and area tag "B" give "A B"; name empty and tag "B" give "B";
        // both empty leave the builder empty, which selects the address fallback below.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(areaName)) {
          sb.append(areaName.trim());
        }
        if (!TextUtils.isEmpty(areaTag)) {
          if (sb.length() == 0) {
            sb.append(areaTag.trim());
          } else {
            sb.append(" ").append(areaTag.trim());
          }
        }
        // Fall back to the street address when no area information is available
        if (sb.length() == 0 && !TextUtils.isEmpty(articlePoi.address)) {
          holder.address.setText(articlePoi.address);
        } else {
          holder.address.setText(sb);
        }
      } else {
        // With no points of interest the address is cleared, so a recycled row never keeps a
        // previous article's place.
        holder.address.setText("");
      }
      ImageLoaderFacade.displayOptions(article.getListImage())
          .placeholder(R.drawable.item_default)
          .displayType(4)
          .into(holder.image);
    }
    return convertView;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return articles == null ? 0 : articles.size();
  }

  protected RandomAdapter() {
    super(null, null, 0);
  }

  class ViewHolder {

    @BindView(R.id.iv_image)
    ImageView image;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_address)
    TextView address;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
      // Storing the holder as the tag lets createItemView find it again when this row comes back
      // as convertView.
      view.setTag(this);
    }
  }
}
