/*
 * Holds the views of one article row, which Butter Knife binds in the constructor, along with the
 * adapter that built it.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopListAdapter$ArticleViewHolder {
    @Bind(R.id.shop_article_image) ImageView image;
    @Bind(R.id.shop_article_title) TextView title;
    @Bind(R.id.shop_article_introduce) TextView introduce;
    @Bind(R.id.shop_article_info) TextView info;
    @Bind(R.id.shop_article_time_attribute) TextView time_attribute;
    @Bind(R.id.shop_article_time_attribute_layout) LinearLayout time_layout;

    @Bind(R.id.bottom_line) View bottomLine;

    final ShopListAdapter adapter;

    protected ShopListAdapter$ArticleViewHolder(ShopListAdapter adapter, View view) {
        this.adapter = adapter;
        // Unlike the activity and fresh holders, this one does not tag the row view with itself,
        // so the holder is reached only through the reference the caller keeps.
        ButterKnife.bind(this, view);
    }
}
