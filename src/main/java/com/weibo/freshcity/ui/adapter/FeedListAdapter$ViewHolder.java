/*
 * Holds the views of one feed row. ButterKnife fills them from the @Bind ids when the holder is
 * constructed, and the holder is stored on the row view as its tag so FeedListAdapter can reuse it
 * when a row is recycled. The article praise button is hidden for every row as soon as the holder
 * exists.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.NineGridLayout;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.widget.CircleImageView;

class FeedListAdapter$ViewHolder {

    @Bind(R.id.feed_list_author_header)
    CircleImageView authorHead;
    @Bind(R.id.feed_list_author_name)
    TextView authorName;
    @Bind(R.id.feed_list_author_time)
    TextView authorTime;

    @Bind(R.id.feed_list_fail_layout)
    View failLayout;
    @Bind(R.id.feed_list_retry)
    TextView retry;
    @Bind(R.id.feed_list_delete)
    TextView delete;

    @Bind(R.id.feed_list_praise_layout)
    RelativeLayout praiseLayout;
    @Bind(R.id.feed_list_praise)
    TextView praiseText;

    @Bind(R.id.feed_list_text)
    TextView text;
    @Bind(R.id.feed_list_grid_layout)
    NineGridLayout gridLayout;

    @Bind(R.id.article_list_layout)
    View articleLayout;
    @Bind(R.id.article_image)
    ImageView articleImage;
    @Bind(R.id.article_title)
    TextView articleTitle;
    @Bind(R.id.article_sub_title)
    TextView articleSubTitle;
    @Bind(R.id.article_praise)
    PraiseButton praiseButton;
    @Bind(R.id.article_time_attribute)
    TextView articleTimeAttribute;
    @Bind(R.id.article_activity_tag)
    ImageView activityTag;
    @Bind(R.id.article_video)
    ImageView articleVideo;

    @Bind(R.id.feed_list_poi_layout)
    RelativeLayout poiLayout;
    @Bind(R.id.feed_list_poi)
    TextView poi;

    /**
     * Binding must come first because the following lines read fields it fills. setTag is what
     * lets createItemView recover this holder from a recycled view instead of inflating the layout
     * again.
     */
    FeedListAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
        view.setTag(this);
        praiseButton.setVisibility(View.GONE);
    }
}
