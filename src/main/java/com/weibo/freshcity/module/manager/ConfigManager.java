/*
 * Singleton holding the server-provided Config and a clock offset used to derive server time.
 * requestConfig fetches the config with a signed request. On success it stores the config and
 * re-bases the offset on the server timestamp. On failure it re-bases the offset on the device
 * clock and schedules a retry through a main-looper Handler, at most five retries 30 seconds
 * apart. The getters read the last stored config, which stays null until the first success.
 */
package com.weibo.freshcity.module.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Config;
import com.weibo.freshcity.data.entity.PoiRank;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.LogUtil;

import java.util.List;

public class ConfigManager {

    private static ConfigManager instance;

    private Config config;
    /**
     * Server time minus elapsed realtime since boot. Adding the current elapsed realtime yields a
     * server time that keeps advancing even if the device wall clock is changed. It starts from
     * the device clock until a config arrives.
     */
    private long timeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    private int retryCount;
    /**
     * Each message 0 counts one retry and requests the config again; scheduleRetry stops posting
     * once retryCount reaches 5.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                retryCount++;
                LogUtil.logInfo("ConfigManager", "Retry get config: " + retryCount + " times");
                requestConfig();
            }
        }
    };

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void refresh() {
        requestConfig();
    }

    private void requestConfig() {
        RequestParams args = new RequestParams();
        String url = RequestSigner.buildSignedUrl(ApiUrls.configList, args);
        new TypedApiRequest<Config>(url) {

            @Override
            protected void deliver(ApiResponse<Config> response, ErrorCode error) {
                if (ErrorCode.SUCCESS == error) {
                    config = response.data;
                    long now = config.serverTimestamp;
                    // A missing or non-positive server timestamp falls back to the device clock.
                    if (now <= 0L) {
                        now = System.currentTimeMillis();
                    }
                    timeOffset = now - SystemClock.elapsedRealtime();
                    retryCount = 0;
                    // Success clears the retry count and drops any retry still pending.
                    retryHandler.removeMessages(0);
                } else {
                    timeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                    scheduleRetry();
                }
                // Logged on both paths; after a failure this shows the previously stored config,
                // or null.
                LogUtil.logInfo("ConfigManager", "配置信息：" + config);
            }

            @Override
            protected void onError(RequestError error) {
                LogUtil.logError("ConfigManager", error.getMessage(), error);
                scheduleRetry();
            }
        }.execute();
    }

    private void scheduleRetry() {
        // retryCount grows only when a retry fires, so after the fifth retry fails nothing more is
        // scheduled: six requests in all.
        if (retryCount < 5) {
            retryHandler.sendEmptyMessageDelayed(0, 30000L);
        }
    }

    /**
     * Lets other responses correct server time; the offset is updated even before any config has
     * been stored.
     */
    public void setServerTimestamp(long now) {
        if (config != null) {
            config.serverTimestamp = now;
        }
        timeOffset = now - SystemClock.elapsedRealtime();
    }

    public Config getConfig() {
        return config;
    }

    public long getServerTime() {
        return timeOffset + SystemClock.elapsedRealtime();
    }

    public boolean canRatePoi() {
        boolean rateable = false;
        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        if (loginInfo != null && config != null) {
            UserInfo user = loginInfo.getUser();
            // Rating is allowed when the logged-in user's wemedia_type is in the config's
            // permission list; the result is false without a login or a config.
            rateable = config.poiRatePermission.contains(user.wemedia_type);
        }
        return rateable;
    }

    public int getPoiStar(double rate) {
        // -1 means no star: there is no config, no ranks, or a rate below 10 that matches no
        // range.
        int star = -1;
        if (config != null) {
            List<PoiRank> poiRanks = config.poiRank;
            if (poiRanks != null && poiRanks.size() != 0) {
                for (PoiRank rank : poiRanks) {
                    // Ranges are half-open [low, high) and the first match in list order wins;
                    // e.g. with ranks [0,5)->3 and [5,10)->4, a rate of 5 gives 4.
                    if (rate >= rank.low && rate < rank.high) {
                        return rank.star;
                    }
                }
                // No matching range: rates of 10 and above get the full five stars
                if (rate >= 10) {
                    star = 5;
                }
            }
        }
        return star;
    }
}
