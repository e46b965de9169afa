/*
 * Holds the place page's text fields and its call, map and shop actions; the constructor inflates
 * the place layout into the base holder's container and binds all seven fields there.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticlePoiHolder extends ArticlePageHolder {
        @Bind(R.id.page_poi_title)
        TextView title;

        @Bind(R.id.page_poi_cost)
        TextView cost;

        @Bind(R.id.page_poi_phone)
        TextView phone;

        @Bind(R.id.page_poi_address)
        TextView address;

        @Bind(R.id.page_poi_call)
        TextView call;

        @Bind(R.id.page_poi_map)
        TextView map;

        @Bind(R.id.page_poi_shop)
        TextView shop;

        ArticleSlideActivity$ArticlePoiHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            // Binding happens inside the constructor, so the fields are ready as soon as
            // createPoiView gets the holder.
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_poi, container, true));
        }
    }
