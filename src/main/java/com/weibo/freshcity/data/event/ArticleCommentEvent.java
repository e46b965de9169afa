/*
 * Event object carrying a single article id, set at construction.
 */
package com.weibo.freshcity.data.event;

public class ArticleCommentEvent {
    public long articleId;

    public ArticleCommentEvent(long articleId) {
        this.articleId = articleId;
    }
}
