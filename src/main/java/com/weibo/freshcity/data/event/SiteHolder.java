/*
 * Carries one Site in a public field set by the constructor.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Site;

public class SiteHolder {
    public Site site;

    public SiteHolder(Site site) {
        this.site = site;
    }
}
