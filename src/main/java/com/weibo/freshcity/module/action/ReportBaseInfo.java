/*
 * Supplies the "baseattr" part of each report: report id, user id, selected city, current time in
 * seconds, last known location and network type. The report id is a static six-character random
 * string that EventSender logs and replaces after each successful upload. buildReportJson reads
 * its value at build time.
 */
package com.weibo.freshcity.module.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReportBaseInfo {
    /**
     * Static and unsynchronized; it is read and replaced from EventSender's background thread.
     */
    private static String reportId = StringUtils.randomString(6);

    static void setReportId(String reportId) {
        ReportBaseInfo.reportId = reportId;
    }

    static String getReportId() {
        return reportId;
    }

    /**
     * A JSONException stops filling the object, and the keys put before it are still returned.
     */
    static String buildReportJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("reportid", reportId);
            data.put("userid", getUserId());
            data.put("city", getCityId());
            data.put("time", System.currentTimeMillis() / 1000);
            data.put("geo", getGeo());
            data.put("netmode", getNetMode());
        } catch (JSONException e) {
            LogUtil.logError("ActionManager", e);
        }
        return data.toString();
    }

    /**
     * Empty when nobody is logged in; otherwise the user's xcid is turned into a string by
     * concatenation.
     */
    static String getUserId() {
        return LoginManager.getInstance().isLoggedIn() ? "" + LoginManager.getInstance().getUser().xcid : "";
    }

    /**
     * 0 when no site is selected.
     */
    static int getCityId() {
        Site site = SiteManager.getInstance().getSelectedSite();
        return site != null ? site.siteId : 0;
    }

    /**
     * Longitude comes first, then latitude, as in "116.4,39.9"; the result is empty when there is
     * no last location.
     */
    static String getGeo() {
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        return location != null ? location.getLongitude() + "," + location.getLatitude() : "";
    }

    /**
     * Returns "Wifi", "2G", "3G", "4G" or "unknown". It gives "unknown" when there is no active
     * network, when the network is not connected or connecting, when the type is neither Wi-Fi nor
     * mobile, and when the mobile subtype is not listed.
     */
    static String getNetMode() {
        String netMode = "unknown";
        ConnectivityManager conManager = (ConnectivityManager) FreshCityApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conManager.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netMode = "Wifi";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Groups the mobile subtypes by generation as the case comments mark; LTE is
                    // the only subtype mapped to "4G".
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: //2G
                        case TelephonyManager.NETWORK_TYPE_EDGE: //2G
                        case TelephonyManager.NETWORK_TYPE_CDMA: //2G
                        case TelephonyManager.NETWORK_TYPE_1xRTT: //2G
                        case TelephonyManager.NETWORK_TYPE_IDEN: //2G
                            netMode = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS: //3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: //3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: //3G
                        case TelephonyManager.NETWORK_TYPE_HSDPA: //3G
                        case TelephonyManager.NETWORK_TYPE_HSUPA: //3G
                        case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: //3G
                        case TelephonyManager.NETWORK_TYPE_EHRPD:  // 3G
                        case TelephonyManager.NETWORK_TYPE_HSPAP:  // 3G
                            netMode = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:    // 4G
                            netMode = "4G";
                            break;
                        default:
                            netMode = "unknown";
                            break;
                    }
                    break;
            }
        }
        return netMode;
    }
}
