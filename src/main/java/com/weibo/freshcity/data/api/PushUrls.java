/*
 * Builds the push service's registration and tag endpoints. The root comes from
 * AutoPlaySettings.isSupported(), or is the freshcity.server base plus "push/api/" when that is
 * set, and each URL is fixed at class initialization.
 */
package com.weibo.freshcity.data.api;

import com.weibo.freshcity.AutoPlaySettings;

public class PushUrls {
    public static String getBaseUrl() {
        if (AutoPlaySettings.isSupported()) {
            return ApiUrls.host("push/api/", "https://push.service.example/api/");
        } else {
            return ApiUrls.host("push/api/", "https://push-test.service.example/api/");
        }
    }

    public static final String registerUpdate = getBaseUrl() + "register/update";

    public static final String tagBatch = getBaseUrl() + "tag/batch";

    public static final String tagReplace = getBaseUrl() + "tag/replace";
}
