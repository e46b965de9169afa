/*
 * Holder for an image page: it inflates the image layout into the base container and exposes the
 * photo view, the caption and the loading indicator.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

import uk.co.senab.photoview.PhotoView;

class ArticleSlideActivity$ArticleImageHolder extends ArticleHolder {

        @Bind(R.id.page_image) PhotoView image;

        @Bind(R.id.page_image_text) TextView   text;

        /**
         * Declared as a plain View, so the layout may use any widget for the loading indicator.
         */
        @Bind(R.id.page_image_progress) View     progress;

        ArticleSlideActivity$ArticleImageHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_image, view, true));
        }
    }
