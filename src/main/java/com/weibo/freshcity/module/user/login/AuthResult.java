package com.weibo.freshcity.module.user.login;

/**
 * Tokens from a third-party sign-in. from: 1 Weibo, 2 WeChat, 3 QQ. expiresIn is an absolute
 * epoch time in milliseconds.
 */
public class AuthResult {
    public int from;
    public String id;
    public String accessToken;
    public String refreshToken;
    public long expiresIn;
}
