/*
 * Holds an image page's zoomable photo, caption and progress views, inflated from the image layout
 * into the base holder's container and bound there.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

import uk.co.senab.photoview.PhotoView;

class ArticleSlideActivity$ArticleImageHolder extends ArticlePageHolder {
        @Bind(R.id.page_image)
        PhotoView image;

        @Bind(R.id.page_image_text)
        TextView text;

        /**
         * Kept as a plain View, so any view type in the layout fits this field.
         */
        @Bind(R.id.page_image_progress)
        View progress;

        ArticleSlideActivity$ArticleImageHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_image, container, true));
        }
    }
