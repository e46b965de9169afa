/*
 * Click listener that holds one Video fixed at creation. On click it passes that video and the
 * clicked view to ArticleVideoItem.onVideoClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.Video;


final class ArticleVideoClick implements View.OnClickListener {
    private final ArticleVideoItem articleVideoItem;
    private final Video video;

    private ArticleVideoClick(ArticleVideoItem articleVideoItem, Video video) {
        this.articleVideoItem = articleVideoItem;
        this.video = video;
    }

    /**
     * Each call returns a new listener; create one per video so each click reports its own video.
     */
    public static View.OnClickListener create(ArticleVideoItem articleVideoItem, Video video) {
        return new ArticleVideoClick(articleVideoItem, video);
    }

    @Override
    public void onClick(View view) {
        this.articleVideoItem.onVideoClick(this.video, view);
    }
}
