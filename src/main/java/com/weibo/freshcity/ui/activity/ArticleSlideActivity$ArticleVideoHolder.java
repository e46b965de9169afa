/*
 * Holder for a video page: it inflates the video layout and exposes the blurred cover, the play
 * button and the caption for createVideoView to fill in.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticleVideoHolder extends ArticleHolder {

        @Bind(R.id.page_video_image) ImageView image;

        /**
         * An ImageView used as the play button, so any image can serve as the tap target.
         */
        @Bind(R.id.page_video_button) ImageView  button;

        @Bind(R.id.page_video_text) TextView    text;

        ArticleSlideActivity$ArticleVideoHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_video, view, true));
        }
    }
