/*
 * Click listener that holds one ArticleVideo fixed at creation. On click it passes that video and
 * the clicked view to ArticleVideoItem.onPlayClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticleVideo;


final class ArticleVideoLinkClick implements View.OnClickListener {
    private final ArticleVideoItem articleVideoItem;
    private final ArticleVideo articleVideo;

    private ArticleVideoLinkClick(ArticleVideoItem articleVideoItem, ArticleVideo articleVideo) {
        this.articleVideoItem = articleVideoItem;
        this.articleVideo = articleVideo;
    }

    /**
     * Each call returns a new listener bound to one ArticleVideo.
     */
    public static View.OnClickListener create(ArticleVideoItem articleVideoItem, ArticleVideo articleVideo) {
        return new ArticleVideoLinkClick(articleVideoItem, articleVideo);
    }

    @Override
    public void onClick(View view) {
        // The video comes from creation time, not from the view. A view rebound to another video
        // needs a new listener.
        this.articleVideoItem.onPlayClick(this.articleVideo, view);
    }
}
