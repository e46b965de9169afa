/*
 * Keeps a process-wide cache of location ads and reports ad clicks and views to the ad service.
 * refreshPoiAds either posts the cached list on the event bus or calls fetchPoiAds. On delivery,
 * the AdvertiseListRequest that fetchPoiAds starts fills advertises, lastFetchTime and
 * cachedSiteId and posts the new list itself. Callers therefore receive the list only as an
 * AdvertiseListHolder event, never as a return value. The list request and both report requests
 * get the same common parameters from addCommonParams before their URL is signed.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Advertise;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.event.AdvertiseListHolder;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.StringUtils;

import java.util.List;

public final class AdvertiseManager {
    /**
     * Lazily created singleton; the three fields below are written by AdvertiseListRequest.deliver
     * and read by refreshPoiAds.
     */
    private static AdvertiseManager instance;
    /**
     * Site id that was selected when the cached list was delivered; a different current site makes
     * refreshPoiAds fetch again.
     */
    int cachedSiteId;
    /**
     * Wall-clock milliseconds of the last delivered list; it is only consulted once advertises is
     * non-empty, so its initial zero is never compared.
     */
    long lastFetchTime;
    List<Advertise> advertises;

    public static AdvertiseManager getInstance() {
        if (instance == null) {
            instance = new AdvertiseManager();
        }
        return instance;
    }

    private AdvertiseManager() {
    }

    public void refreshPoiAds() {
        if (advertises == null || advertises.isEmpty()) {
            fetchPoiAds();
        } else {
            // Cached ads are reused for six minutes as long as the selected site is unchanged
            long netDeltaTime = System.currentTimeMillis() - lastFetchTime;
            // Math.abs makes a clock set backwards count as stale too: a delta of -400000 ms is
            // treated like +400000 and refetches, while +300000 ms falls through to the site
            // check.
            if (Math.abs(netDeltaTime) >= 360000L) {
                fetchPoiAds();
                return;
            }
            Site site = SiteManager.getInstance().getSelectedSite();
            // A null site always forces a fetch instead of matching the cached id.
            if (site == null || cachedSiteId != site.siteId) {
                fetchPoiAds();
            } else {
                EventBusHelper.post(new AdvertiseListHolder(advertises));
            }
        }
    }

    private void fetchPoiAds() {
        RequestParams params = new RequestParams();
        params.put("ads_poi_id", "1,20,21,22");
        params.put("cache", Integer.valueOf(1));
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            params.put("site_id", String.valueOf(site.siteId));
        } else {
            params.put("site_id", "0");
        }
        addCommonParams(params);
        // addCommonParams has to run before buildSignedUrl so the timestamp, token and device
        // fields are in the params handed to it.
        String url = RequestSigner.buildSignedUrl(ApiUrls.AdsUrls.appAds, params);
        new AdvertiseListRequest(this, url).execute();
    }

    /**
     * Reports a click on one ad; a null ad is ignored and the reply or error is only logged.
     */
    public void recordAdvertiseClick(Advertise advertise) {
        if (advertise != null) {
            RequestParams params = new RequestParams();
            params.put("ads_id", advertise.adId);
            addCommonParams(params);
            new RawApiRequest(RequestSigner.buildSignedUrl(ApiUrls.AdsUrls.adsClickUvpv, params)) {
                @Override
                protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
                    LogUtil.logDebug("AdvertiseManager", response.data);
                }

                @Override
                protected void onError(RequestError error) {
                    LogUtil.logError("AdvertiseManager", error);
                }
            }.execute();
        }
    }

    /**
     * Same as recordAdvertiseClick but sent to ApiUrls.AdsUrls.adsSkimUvpv.
     */
    public void recordAdvertiseView(Advertise advertise) {
        if (advertise != null) {
            RequestParams params = new RequestParams();
            params.put("ads_id", advertise.adId);
            addCommonParams(params);
            new RawApiRequest(RequestSigner.buildSignedUrl(ApiUrls.AdsUrls.adsSkimUvpv, params)) {
                @Override
                protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
                    LogUtil.logDebug("AdvertiseManager", response.data);
                }

                @Override
                protected void onError(RequestError error) {
                    LogUtil.logError("AdvertiseManager", error);
                }
            }.execute();
        }
    }

    /**
     * Adds the fields every ad request shares. The token digest is built from the same timestamp
     * value that is sent, so both come from the single getServerTime call above.
     */
    private void addCommonParams(RequestParams params) {
        params.put("source", "app");
        params.put("platform", Integer.valueOf(4));
        params.put("deviceid", DeviceInfo.getDeviceUniqueId());
        long timestamp = ConfigManager.getInstance().getServerTime();
        params.put("timestamp", Long.valueOf(timestamp));
        // Request token derived from a shared salt and the server timestamp
        params.put("token", StringUtils.digest("YOUR_ADS_TOKEN_SALT" + timestamp));
        params.put("version", DeviceInfo.getAppVersionName());
        params.put("channel", DeviceInfo.getChannel());
    }
}
