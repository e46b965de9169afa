/*
 * Builds the app-version upgrade endpoint on the OTA host picked by
 * AutoPlaySettings.isSupported(), or on the freshcity.server base plus "ota/" when that is set.
 */
package com.weibo.freshcity.data.api;

import com.weibo.freshcity.AutoPlaySettings;

public class OtaUrls {
    public static String getBaseUrl() {
        if (AutoPlaySettings.isSupported()) {
            return ApiUrls.host("ota/", "https://ota.service.example/");
        } else {
            return ApiUrls.host("ota/", "https://ota-test.service.example/");
        }
    }

    public static final String upgradeUrl = getBaseUrl() + "api/app/version/upgrade";
}
