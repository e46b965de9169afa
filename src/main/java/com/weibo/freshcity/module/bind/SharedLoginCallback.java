/*
 * Holds one shared ResultCallback. For a type 0 result that is a LoginInfo, it stores the info in
 * LoginManager and then sends the login broadcast; every other type or result is ignored.
 */
package com.weibo.freshcity.module.bind;

import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;

/**
 * Global shared login callback
 */
final class SharedLoginCallback implements ResultCallback {

    private static final SharedLoginCallback INSTANCE = new SharedLoginCallback();

    private SharedLoginCallback() {
    }

    public static ResultCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAuthResult(int type, Object result) {
        if (type == 0 && result instanceof LoginInfo) {
            LoginManager.getInstance().setLoginInfo((LoginInfo) result);
            LoginManager.getInstance().sendLoginBroadcast();
        }
    }

}
