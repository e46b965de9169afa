package com.weibo.freshcity.module.user.login;

import com.weibo.freshcity.module.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared state of the third-party sign-ins: the caller's callback and the options set before
 * login starts.
 */
public abstract class BaseLogin {
    protected boolean needUserInfo;
    protected boolean ssoEnabled = true;
    private LoginCallback callback;

    public void setSsoEnabled(boolean ssoEnabled) {
        this.ssoEnabled = ssoEnabled;
    }

    /**
     * A sign-in for login also fetches the user's profile; one for binding only needs the tokens.
     */
    public void setForLogin(boolean forLogin) {
        this.needUserInfo = forLogin;
    }

    protected void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    protected void notifyCallback(int type, Object result) {
        if (callback != null) {
            callback.onResult(type, result);
        }
    }

    protected void log(String message) {
        LogUtil.logDebug(getClass().getSimpleName(), message);
    }

    protected String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
