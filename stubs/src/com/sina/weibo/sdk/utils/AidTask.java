// Stand-in for the Sina Weibo SDK's AidTask: the aid is issued by Weibo's servers, unreachable here, so none is returned.
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class AidTask {
    private static AidTask instance;

    public static synchronized AidTask getInstance(Context context) {
        if (instance == null) instance = new AidTask();
        return instance;
    }

    /** Returns null: no aid could be fetched. */
    public AidInfo getAidSync(String appKey) {
        return null;
    }

    public static class AidInfo {
        private String aid;

        public String getAid() {
            return aid;
        }
    }
}
