/*
 * Fills the rows of an AdapterView list of saved articles. getView reuses the holder stored in a
 * recycled view's tag, or else inflates vw_collect_list_item and creates a holder. It then writes
 * the thumbnail, the title, the first POI's shop and location, the distance and a time badge.
 * prependArticle inserts an article at the top of the inherited items list and refreshes the list.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public final class CollectListAdapter extends BaseListAdapter<ArticleModel> {
    public CollectListAdapter(Context context) {
        super(context);
    }

    @Override protected List<ArticleModel> createItemList() {
        return new ArrayList<>();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        CollectListAdapter$ArticleViewHolder viewHolder;

        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (CollectListAdapter$ArticleViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_collect_list_item, parent, false);
            viewHolder = new CollectListAdapter$ArticleViewHolder(this, convertView);
        }

        ArticleModel item = getItem(position);
        // A null item returns the row untouched, so a recycled view keeps whatever the previous
        // item left in it.
        if (item == null) {
            return convertView;
        }

        ImageLoaderFacade.displayOptions(item.thumbnail).cornerRadius(4).placeholder(R.drawable.image_loading).into(viewHolder.image);
        viewHolder.title.setText(item.title);
        List<ArticlePOI> poiList = item.pois;
        // Only the first POI is shown. An article with no POIs gets the default shop name and an
        // empty address.
        if (poiList != null && poiList.size() > 0) {
            ArticlePOI mainPoi = poiList.get(0);

            String area = mainPoi.areaName;
            String circle = mainPoi.getArea();
            // When both area and circle are non-empty they are joined with one space, so area
            // North and circle Central give North Central; either one alone is used as it is.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(area)) {
                sb.append(area);
            }
            if (!TextUtils.isEmpty(circle)) {
                if (sb.length() == 0) {
                    sb.append(circle);
                } else {
                    sb.append(" ").append(circle);
                }
            }
            if (sb.toString().isEmpty()) {
                // The street address is used only when both parts are empty. A null address leaves
                // the text empty, while an empty non-null address is set as it is.
                if (mainPoi.address != null) {
                    viewHolder.address.setText(mainPoi.address);
                } else {
                    viewHolder.address.setText(sb);
                }
            } else {
                viewHolder.address.setText(sb);
            }

            String shop = mainPoi.name;
            if (!TextUtils.isEmpty(shop)) {
                viewHolder.shop.setText(shop);
            } else {
                viewHolder.shop.setText(R.string.shop_name_default);
            }
        } else {
            viewHolder.shop.setText(R.string.shop_name_default);
            viewHolder.address.setText("");
        }
        // Visibility is set again on every bind because a recycled row may carry the state of an
        // earlier item.
        viewHolder.address.setVisibility(View.VISIBLE);
        viewHolder.distance.setVisibility(View.VISIBLE);

        // A distance of zero or less hides the text but keeps its space (INVISIBLE). Above 1000
        // the text is capped as >1000km. Otherwise the int cast drops any fraction, so 12.9 shows
        // as 12km.
        if (item.distance > 0) {
            if (item.distance > 1000) {
                viewHolder.distance.setText(">1000km");
            } else {
                viewHolder.distance.setText((int) item.distance + "km");
            }
            viewHolder.distance.setVisibility(View.VISIBLE);
        } else {
            viewHolder.distance.setVisibility(View.INVISIBLE);
        }

        String timeAttribute = item.timeAttribute;
        if (TextUtils.isEmpty(timeAttribute)) {
            viewHolder.time_layout.setVisibility(View.GONE);
        } else {
            viewHolder.time_layout.setVisibility(View.VISIBLE);
            viewHolder.time_attribute.setText(timeAttribute);
            // The badge background comes from comparing the text with localized strings: starting
            // soon or starting today use shape 1, ended uses shape 3, and any other text uses
            // shape 2.
            if (timeAttribute.equals(context.getString(R.string.time_will_start)) || timeAttribute
                .equals(context.getString(R.string.time_today_start))) {
                viewHolder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_1);
            } else if (timeAttribute.equals(context.getString(R.string.time_has_end))) {
                viewHolder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_3);
            } else {
                viewHolder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_2);
            }
        }
        return convertView;
    }

    /**
     * A null article is ignored. Otherwise the list is created if it is absent, the article
     * becomes position 0, and notifyDataSetChanged makes the list redraw.
     */
    public final void prependArticle(ArticleModel articleModel) {
        if (articleModel != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(0, articleModel);
            notifyDataSetChanged();
        }
    }
}
