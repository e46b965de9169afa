// Stand-in for the Sina push SDK's PreferenceUtil: the push client's ids and flags, kept in memory.
package com.sina.push.utils;

import android.content.Context;

import com.sina.push.net.http.NetworkState;

public class PreferenceUtil {
    private static PreferenceUtil instance;
    private String appid;
    private String channelId;
    private String aid;
    private String gdid;
    private String gsid;
    private String uid;
    private boolean normalLoggable;

    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) instance = new PreferenceUtil();
        return instance;
    }

    public void init(String appid, String channelId) {
        this.appid = appid;
        this.channelId = channelId;
    }

    public String getAid() {
        return aid;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGdid() {
        return gdid;
    }

    public NetworkState.NetStatus getNetStatus() {
        return NetworkState.NetStatus.UNKNOW;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNormalLoggableFlag(boolean normalLoggable) {
        this.normalLoggable = normalLoggable;
    }
}
