/*
 * Holds the video page's blurred cover, play button and caption, inflated from the video layout
 * into the base holder's container and bound there.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticleVideoHolder extends ArticlePageHolder {
        @Bind(R.id.page_video_image)
        ImageView image;

        /**
         * createVideoView attaches the click handler that starts playback to this button.
         */
        @Bind(R.id.page_video_button)
        ImageView button;

        @Bind(R.id.page_video_text)
        TextView text;

        ArticleSlideActivity$ArticleVideoHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_video, container, true));
        }
    }
