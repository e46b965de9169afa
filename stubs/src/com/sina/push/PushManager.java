// Stand-in for the Sina push SDK's PushManager: the Sina push service is not reachable here; init only records the app's push ids.
package com.sina.push;

import android.content.Context;

import com.sina.push.utils.PreferenceUtil;

public class PushManager {
    private static PushManager instance;
    private final Context context;

    private PushManager(Context context) {
        this.context = context;
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) instance = new PushManager(context);
        return instance;
    }

    public void initPushChannel(String appId, String appKey, String channelId, String version) {
        PreferenceUtil.getInstance(context).init(appId, channelId);
    }
}
