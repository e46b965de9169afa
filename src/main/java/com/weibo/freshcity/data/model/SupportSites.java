/*
 * Holder for a site list that starts out empty; setSites replaces the list reference, so after
 * that call the list is whatever was passed in, including null.
 */
package com.weibo.freshcity.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 国内城市列表
 */
public class SupportSites {

    private List<SupportSite> sites = new ArrayList<>();

    public List<SupportSite> getSites() {
        return sites;
    }

    public void setSites(List<SupportSite> sites) {
        this.sites = sites;
    }

}
