/*
 * Only articleId is set by the constructor; element stays null and index and count stay zero until
 * assigned directly.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.article.ArticleElement;

/**
 * 记录文章浏览进度
 */
public class ArticlePageFinishEvent {
    public long articleId;

    public ArticleElement element;

    public int index;

    public int count;

    public ArticlePageFinishEvent(long articleId) {
        this.articleId = articleId;
    }
}
