/*
 * Pairs an ArticlePOI with start and end indexes, stored unchecked, so nothing enforces start not
 * exceeding end.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

public class ArticlePoiHolder {
    public ArticlePOI poi;
    public int startIndex;
    public int endIndex;

    public ArticlePoiHolder(ArticlePOI poi, int startIndex, int endIndex) {
        this.poi = poi;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
