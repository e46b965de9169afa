package com.weibo.freshcity.module.user.login;

/**
 * Result of a third-party sign-in. Types: 0 user info (WeiboUserInfo), 1 failure (message),
 * 2 started, 3 authorized (AuthResult), 4 SDK exception, 5 cancelled, 6 denied or unavailable.
 */
public interface LoginCallback {
    void onResult(int type, Object result);
}
