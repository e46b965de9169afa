/*
 * Loads the current special activity record from the server and keeps it in a lazily created
 * singleton. loadSpecialActivity sends a signed request with no parameters and, on success, stores
 * the result and sets its type; the getters then read that cached value. Listeners learn that a
 * load finished through the string event "event_huodong" on EventBusHelper.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.SpecialHuoDong;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.LogUtil;

public class SpecialActivityManager {
    private static SpecialActivityManager instance;
    private SpecialHuoDong currentActivity;

    private SpecialActivityManager() {
    }

    public static synchronized SpecialActivityManager getInstance() {
        if (instance == null) {
            instance = new SpecialActivityManager();
        }

        return instance;
    }

    public void loadSpecialActivity() {
        RequestParams params = new RequestParams();
        String url = RequestSigner.buildSignedUrl(ApiUrls.activitySpecial, params);
        new TypedApiRequest<SpecialHuoDong>(url) {
            @Override
            protected void onError(RequestError error) {
                LogUtil.logError("HuodongManager", error);
            }

            @Override
            protected void deliver(ApiResponse<SpecialHuoDong> response, ErrorCode error) {
                // A failed or empty response keeps the previously stored value. type becomes 3
                // when an activity is present, or else 2 when a bonus is present; with neither,
                // the parsed type stays.
                if (ErrorCode.SUCCESS.equals(error) && response.data != null) {
                    currentActivity = response.data;
                    if (currentActivity.activity != null) {
                        currentActivity.type = 3;
                    } else if (currentActivity.bonus != null) {
                        currentActivity.type = 2;
                    }
                }

                // Posted after every delivered response, whether it succeeded or not, but not
                // after a transport error in onError.
                EventBusHelper.post("event_huodong");
            }
        }.execute();
    }

    public SpecialHuoDong getSpecialActivity() {
        return currentActivity;
    }

    /**
     * Returns -1 until a load has succeeded.
     */
    public int getSpecialActivityType() {
        return currentActivity != null ? currentActivity.type : -1;
    }
}
