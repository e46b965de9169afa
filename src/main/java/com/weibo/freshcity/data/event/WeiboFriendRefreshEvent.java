package com.weibo.freshcity.data.event;

/**
 * Holds a refresh outcome code, and isOk is true only for CODE_OK (0). The default of -1 means an
 * event built without a code is not ok.
 */
public class WeiboFriendRefreshEvent {

    public static final int CODE_OK = 0;
    private int mCode = -1;

    public WeiboFriendRefreshEvent() {
    }

    public WeiboFriendRefreshEvent(int code) {
        mCode = code;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public boolean isOk() {
        return mCode == CODE_OK;
    }
}
