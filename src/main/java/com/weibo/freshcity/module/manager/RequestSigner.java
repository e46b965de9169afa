/*
 * Builds request URLs. For URLs that ApiUrls recognises, buildSignedUrl adds user, site and device
 * params and then a sign computed over all of them; every URL gets its params appended as a query
 * string. Signatures are computed over a key-sorted copy of the params with empty values skipped,
 * and are produced by FreshCityApplication.getSignature with a sign type. PushTagManager reuses
 * buildSignedUrl and computeSignatureFor for its header signatures.
 */
package com.weibo.freshcity.module.manager;

import android.text.TextUtils;

import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.QueryStringBuilder;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.freshcity.module.util.StringUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public final class RequestSigner {
    /**
     * Plain String.compareTo order, so keys sort by UTF-16 code unit: "Z" comes before "a".
     */
    private static Comparator<String> keyOrder = StringKeyComparator.instance();

    public static String buildSignedUrl(String url, RequestParams params) {
        // Common params go in before addSignature so the sign covers them; non-API URLs get only
        // the caller's params, unsigned.
        if (ApiUrls.isApiUrl(url)) {
            addCommonParams(params.toMap());
            addSignature(params.toMap());
        }
        return appendQuery(url, params.toMap());
    }

    public static void addCommonParams(Map<String, String> params) {
        addUserParams(params);
        addSiteParams(params);
        addDeviceParams(params);
    }

    /**
     * A logged-out user still gets both keys, as session_id "-" and xcid "0".
     */
    public static Map<String, String> addUserParams(Map<String, String> params) {
        UserInfo info = LoginManager.getInstance().getUser();
        if (info != null) {
            params.put("session_id", LoginManager.getInstance().getLoginInfo().getSessionId());
            params.put("xcid", String.valueOf(info.xcid));
        } else {
            params.put("session_id", "-");
            params.put("xcid", "0");
        }
        return params;
    }

    public static Map<String, String> addSiteParams(Map<String, String> params) {
        Site site = SiteManager.getInstance().getSelectedSite();
        // site_id becomes "0" when no site is selected.
        if (site != null) {
            params.put("site_id", String.valueOf(site.siteId));
        } else {
            params.put("site_id", "0");
        }
        return params;
    }

    public static Map<String, String> addDeviceParams(Map<String, String> params) {
        params.put("version", DeviceInfo.getAppVersionName());
        params.put("platform", "ANDROID");
        params.put("device_id", DeviceInfo.getDeviceUniqueId());
        params.put("channel", DeviceInfo.getChannel());
        // A random 10-character nonce plus a timestamp make each signed request differ even when
        // the other params repeat.
        params.put("noncestr", StringUtils.randomString(10));
        // Uses the server time from ConfigManager, not the device clock.
        params.put("timestamp", String.valueOf(ConfigManager.getInstance().getServerTime()));
        return params;
    }

    public static void addSignature(Map<String, String> params) {
        // The old sign is removed first so the new one isn't computed over a previous signature.
        params.remove("sign");
        params.put("sign", computeSignature(params, 1));
    }

    public static String computeSignatureFor(RequestParams params, int signType) {
        String result = "";
        if (params == null) {
            // Null params give "" without calling getSignature.
            return result;
        }
        return computeSignature(params.toMap(), signType);
    }

    // Signs the sorted "key=value&" pairs of all non-empty values
    public static String computeSignature(Map<String, String> params, int signType) {
        String result = "";
        // A null or empty map gives "" without calling getSignature.
        if (params == null || params.isEmpty()) {
            return result;
        }
        Set<Entry<String, String>> entries = sortKeys(params).entrySet();
        // Example: {b="2", a="1", c=""} builds "a=1&b=2&", with the trailing "&" kept and values
        // not URL-encoded.
        StringBuilder builder = new StringBuilder();
        for (Entry<String, String> entry : entries) {
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(value);
                builder.append("&");
            }
        }
        return FreshCityApplication.instance.getSignature(builder.toString(), signType);
    }

    /**
     * Returns the input itself when it is null or empty; otherwise returns a new TreeMap, so later
     * changes to the result don't affect the input.
     */
    public static Map<String, String> sortKeys(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return params;
        }
        Map<String, String> sorted = new TreeMap<>(keyOrder);
        sorted.putAll(params);
        return sorted;
    }

    public static String appendQuery(String baseUrl, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl);
        // The separator depends on the base: "/p" gets "?", "/p?a=1" gets "&", and a base ending
        // in "?" or "&" gets none.
        if (!baseUrl.contains("?")) {
            urlBuilder.append("?");
        } else if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
            urlBuilder.append("&");
        }
        urlBuilder.append(QueryStringBuilder.buildQuery(params, "UTF-8"));
        return urlBuilder.toString();
    }
}
