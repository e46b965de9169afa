/*
 * Carries one ArticlePOI and a source type, POI_XIAN_CHENG (1) or POI_GAO_DE (2). The constructor
 * takes the POI first, then the type.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

public class SiteSearchResultEvent {

    public static final int POI_XIAN_CHENG = 1;
    public static final int POI_GAO_DE = POI_XIAN_CHENG + 1;
    public int type;
    public ArticlePOI articlePOI;

    public SiteSearchResultEvent(ArticlePOI poi, int type) {
        articlePOI = poi;
        this.type = type;
    }
}
