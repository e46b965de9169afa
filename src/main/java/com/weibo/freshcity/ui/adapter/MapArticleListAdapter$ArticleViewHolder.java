/*
 * Holds the thumbnail, shop and title views of one map article row, filled by ButterKnife from the
 * view passed in.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class MapArticleListAdapter$ArticleViewHolder {
    final MapArticleListAdapter adapter;

    @Bind(R.id.article_thumbnail)
    ImageView image;
    @Bind(R.id.article_shop)
    TextView shop;
    @Bind(R.id.article_title)
    TextView title;

    protected MapArticleListAdapter$ArticleViewHolder(MapArticleListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        // Tagging here lets getView find this holder on a recycled view without looking the views
        // up again.
        view.setTag(this);
    }
}
