/*
 * Fills compact article rows showing a thumbnail, title, the first place's shop name and address,
 * a distance in km and a time label. createItemView reuses a row tagged with a holder or inflates
 * one, then sets each view's text and visibility from the article at that position. The time
 * label's background is picked by comparing its text with three localized strings.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public final class ArticleListAdapter extends BaseLoadMoreAdapter<Article> {

  public ArticleListAdapter(Context context, ListView listView) {
    super(context, listView);
  }

  @Override
  protected final List<Article> createItemList() {
    return new ArrayList<Article>();
  }

  @Override
  public final View createItemView(int position, View convertView, ViewGroup parent) {
    ArticleListAdapter$ArticleViewHolder holder = null;
    // An untagged view has no holder to reuse, so it is inflated again; the holder's constructor
    // attaches itself as the tag.
    if (convertView == null || convertView.getTag() == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.vw_article_list_item_little, parent, false);
      holder = new ArticleListAdapter$ArticleViewHolder(this, convertView);
    } else {
      holder = (ArticleListAdapter$ArticleViewHolder) convertView.getTag();
    }

    Article articleModel = getItem(position);
    if (articleModel != null) {
      ImageLoaderFacade.displayOptions(articleModel.thumbnail)
          .displayType(4).placeholder(R.drawable.image_loading).into(holder.image);
      holder.title.setText(articleModel.title);

      if (!articleModel.pois.isEmpty()) {
        // Only the first place in the list is shown; a null entry hides shop, address and distance
        // like an empty list does.
        ArticlePOI poi = articleModel.pois.get(0);
        if (poi != null) {
          String shopName = poi.name;
          String address = poi.address;

          if (!TextUtils.isEmpty(shopName)) {
            holder.shop.setText(shopName);
            holder.shop.setVisibility(View.VISIBLE);
            // Distance visibility set here is overridden by the distance check below, which alone
            // decides it in the end.
            holder.distance.setVisibility(View.VISIBLE);
          } else {
            holder.shop.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
          }

          if (!TextUtils.isEmpty(address)) {
            holder.address.setText(address.trim());
            holder.address.setVisibility(View.VISIBLE);
          } else {
            holder.address.setVisibility(View.GONE);
          }
        } else {
          holder.shop.setVisibility(View.GONE);
          holder.address.setVisibility(View.GONE);
          holder.distance.setVisibility(View.GONE);
        }
      } else {
        holder.shop.setVisibility(View.GONE);
        holder.address.setVisibility(View.GONE);
        holder.distance.setVisibility(View.GONE);
      }

      double distance = articleModel.distance;
      // Only a positive distance is shown, so 0 hides it; e.g. 1500 shows ">1000km" and 2.5 shows
      // "2.5km".
      if (distance > 0) {
        if(distance > 1000) {
          holder.distance.setText(">1000km");
        }else {
          holder.distance.setText(articleModel.distance + "km");
        }
        holder.distance.setVisibility(View.VISIBLE);
      } else {
        holder.distance.setVisibility(View.GONE);
      }

      String timeAttribute = articleModel.timeAttribute;
      if (TextUtils.isEmpty(timeAttribute)) {
        holder.time_layout.setVisibility(View.GONE);
      } else {
        holder.time_layout.setVisibility(View.VISIBLE);
        holder.time_attribute.setText(timeAttribute);
        // Exact match against the localized strings: start-soon or starts-today texts get
        // background 1, the ended text gets background 3, and any other text gets background 2.
        if (timeAttribute.equals(context.getString(R.string.time_will_start)) ||
                timeAttribute.equals(context.getString(R.string.time_today_start))) {// 即将开始|今日开始
          holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_1);
        } else if (timeAttribute.equals(context.getString(R.string.time_has_end))) {// 已结束
          holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_3);
        } else {
          holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_2);
        }
      }
    }

    return convertView;
  }
}
