/*
 * Holder for the point-of-interest page: it inflates the POI layout into the base container and
 * binds its info texts and its call, map and shop actions, which createPoiView fills in and wires
 * up.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticlePoiHolder extends ArticleHolder {

        @Bind(R.id.page_poi_title) TextView    title;

        @Bind(R.id.page_poi_cost) TextView     cost;

        @Bind(R.id.page_poi_phone) TextView    phone;

        @Bind(R.id.page_poi_address) TextView  address;

        /**
         * The call, map and shop fields are TextViews that serve as tappable actions;
         * createPoiView hides call and map when there is no phone or address.
         */
        @Bind(R.id.page_poi_call) TextView     call;

        @Bind(R.id.page_poi_map) TextView      map;

        @Bind(R.id.page_poi_shop) TextView     shop;

        /**
         * The base constructor must create the container before inflate attaches the POI layout to
         * it.
         */
        ArticleSlideActivity$ArticlePoiHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_poi, view, true));
        }

    }
