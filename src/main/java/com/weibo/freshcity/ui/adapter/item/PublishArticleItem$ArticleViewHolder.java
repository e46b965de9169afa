/*
 * Holds the eleven views of one PublishArticleItem row, filled by ButterKnife.bind from the row
 * view given to the constructor.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class PublishArticleItem$ArticleViewHolder {
    @BindView(R.id.collect_article_layout)
    ViewGroup layout;

    @BindView(R.id.collect_article_icon)
    ImageView icon;

    @BindView(R.id.collect_article_name)
    TextView name;

    @BindView(R.id.collect_article_publishing)
    TextView publishing;

    @BindView(R.id.collect_article_address)
    TextView address;

    @BindView(R.id.collect_article_distance)
    TextView distance;

    @BindView(R.id.collect_article_describe)
    TextView describe;

    @BindView(R.id.collect_article_title)
    TextView title;

    @BindView(R.id.collect_article_image)
    ImageView image;

    @BindView(R.id.collect_article_time)
    TextView time;

    @BindView(R.id.collect_article_invalid_cover)
    ImageView invalidCover;
    /**
     * Set before binding and final, so the holder stays tied to the item that created it.
     */
    final PublishArticleItem parent;

    PublishArticleItem$ArticleViewHolder(PublishArticleItem parent, View v) {
        this.parent = parent;
        ButterKnife.bind(this, v);
        // Stores the holder as the view's tag, so any code holding the row view can get the holder
        // back with getTag.
        v.setTag(this);
    }
}
