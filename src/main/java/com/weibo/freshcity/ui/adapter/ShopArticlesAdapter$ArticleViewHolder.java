/*
 * Holds the views of one shop article row so the list adapter can refill them without looking them
 * up again; the constructor binds the fields through ButterKnife and stores itself as the row's
 * tag.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopArticlesAdapter$ArticleViewHolder {
    @Bind(R.id.shop_article_image)
    ImageView image;
    @Bind(R.id.shop_article_title)
    TextView title;
    @Bind(R.id.shop_article_introduce)
    TextView introduce;
    @Bind(R.id.shop_article_info)
    TextView info;
    @Bind(R.id.shop_article_time_attribute)
    TextView time_attribute;
    @Bind(R.id.shop_article_time_attribute_layout)
    LinearLayout time_layout;

    final ShopArticlesAdapter adapter;

    protected ShopArticlesAdapter$ArticleViewHolder(ShopArticlesAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        // The tag is how getView recovers this holder from a recycled row.
        view.setTag(this);
    }
}
