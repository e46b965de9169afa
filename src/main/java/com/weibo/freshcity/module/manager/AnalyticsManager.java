/*
 * Static analytics front end: events go to the shared Analytics instance, and startup events are
 * derived from resume and pause times held in two static fields. onActivityPaused records the
 * pause time, and onActivityResumed counts a new startup when 30 seconds or more have passed since
 * then. endSession zeroes both times, so the next resume always counts as a startup. Video plays
 * bypass the Analytics instance and go out as a signed request whose response is ignored.
 */
package com.weibo.freshcity.module.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ReportUrls;
import com.weibo.freshcity.module.analytics.Analytics;
import com.weibo.freshcity.module.net.IgnoreResultRequest;

public class AnalyticsManager {

    private static long resumedAt;
    private static long pausedAt;
    private static Analytics analytics = Analytics.getInstance();

    public static void initAnalytics() {
        analytics.init(FreshCityApplication.instance,
                ReportUrls.getReportUrl(),
                "YOUR_ANALYTICS_APP_ID",
                "YOUR_ANALYTICS_APP_KEY");
    }

    /**
     * Joins the params with commas, e.g. track("push", "12", "k") sends the value "12,k"; with no
     * params the joined value is empty and nothing is tracked.
     */
    public static void track(String eventKey, Object... params) {
        String eventValue = TextUtils.join(",", params);
        if (!TextUtils.isEmpty(eventValue)) {
            analytics.trackEvent(eventKey, eventValue);
        }
    }

    public static void trackStartup() {
        analytics.trackEvent("startup", "app_start");
        // Opens the Analytics session right after the startup event; endSession is the matching
        // close.
        analytics.onResume();
    }

    public static void endSession() {
        resetTimes();
        analytics.onPause();
    }

    public static void resetTimes() {
        pausedAt = 0L;
        resumedAt = 0L;
    }

    public static void trackPushIntent(Intent intent) {
        if (intent != null) {
            trackPushBundle(intent.getExtras());
        }
    }

    public static void trackPushBundle(Bundle bundle) {
        if (bundle != null) {
            // Only bundles carrying a non-empty push key are tracked; a missing message id is sent
            // as "-1".
            String pushKey = bundle.getString("extra_push_key", "");
            String msgId = bundle.getString("extra_push_msg_id", "-1");
            if (!TextUtils.isEmpty(pushKey)) {
                track("push", msgId, pushKey);
            }
        }
    }

    public static void onActivityResumed(Activity activity) {
        if (activity != null) {
            resumedAt = System.currentTimeMillis();
            // pausedAt is 0 before the first pause and after resetTimes, so the difference is the
            // whole epoch time and a startup is tracked. Otherwise, e.g. paused at 100000 and
            // resumed at 125000, the gap is 25000 ms, below 30 s, so no startup.
            if (resumedAt - pausedAt >= 30000L) {
                trackStartup();
            }
        }
    }

    public static void onActivityPaused(Activity activity) {
        if (activity != null) {
            pausedAt = System.currentTimeMillis();
        }
    }

    public static void trackVideoPlay(long videoId, long duration) {
        // Milliseconds become whole seconds by integer division: 2999 ms becomes 2 and is not
        // reported, while 3000 ms becomes 3 and is.
        duration /= 1000;
        if (duration >= 3) {
            RequestParams args = new RequestParams();
            args.put("video_id", videoId);
            args.put("action", 1);
            args.put("duration", duration);
            String url = RequestSigner.buildSignedUrl(ApiUrls.videoEvent, args);
            new IgnoreResultRequest(url).execute();
        }
    }
}
