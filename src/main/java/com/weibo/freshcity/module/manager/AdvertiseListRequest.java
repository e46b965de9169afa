/*
 * Stores a fetched ad list in AdvertiseManager and posts it on the event bus. On delivery it
 * writes the sorted list, the fetch time and the selected site id into that manager's
 * package-private fields, which refreshPoiAds later reads to decide whether to reuse the cache.
 * Errors are only logged, so the previously cached list and timestamps stay as they were.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Advertise;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.event.AdvertiseListHolder;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.LogUtil;

import java.util.Collections;
import java.util.List;

class AdvertiseListRequest extends TypedApiRequest<List<Advertise>> {
    final AdvertiseManager manager;

    AdvertiseListRequest(AdvertiseManager manager, String url) {
        super(url);
        this.manager = manager;
    }

    @Override
    protected void deliver(ApiResponse<List<Advertise>> response, ErrorCode errorCode) {
        // The manager's list becomes the response list itself, so the sort below reorders that
        // same list in place.
        this.manager.advertises = response.data;
        // Ordered by ad position
        Collections.sort(this.manager.advertises, (advertise, other) -> advertise.posId - other.posId);
        this.manager.lastFetchTime = System.currentTimeMillis();
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            this.manager.cachedSiteId = site.siteId;
        }
        EventBusHelper.post(new AdvertiseListHolder(this.manager.advertises));
    }

    @Override
    protected void onError(RequestError error) {
        LogUtil.logError("AdvertiseManager", error);
    }
}
