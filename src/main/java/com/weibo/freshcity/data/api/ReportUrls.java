/*
 * Returns the full report endpoint, not a base, recomputed on each call; freshcity.server replaces
 * the host and keeps the same path.
 */
package com.weibo.freshcity.data.api;

import com.weibo.freshcity.AutoPlaySettings;

public class ReportUrls {
    public static String getReportUrl() {
        if (AutoPlaySettings.isSupported()) {
            return ApiUrls.host("report/api/v1/report", "https://report.service.example/api/v1/report");
        } else {
            return ApiUrls.host("report/api/v1/report", "https://report-test.service.example/api/v1/report");
        }
    }
}
