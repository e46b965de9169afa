/*
 * Event wrapping one SiteModel in a public field set at construction.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.model.SiteModel;

/**
 * 市场切换
 */
public class SelectSiteEvent {

    public SiteModel site;

    public SelectSiteEvent(SiteModel site) {
        this.site = site;
    }
}
