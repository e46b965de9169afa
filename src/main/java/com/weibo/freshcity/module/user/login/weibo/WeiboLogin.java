/*
 * Runs Weibo OAuth login through the Weibo SDK, by single sign-on or by a web page, and reports
 * each stage through BaseLogin's notifyCallback with numeric codes. Each login call stores the
 * callback, builds a fresh SsoHandler and hands it the shared authListener. The host activity must
 * pass its onActivityResult through, so the handler can finish the flow. On success the listener
 * turns the SDK Bundle into a WeiboLoginResult and an AuthResult and reports the AuthResult. When
 * needUserInfo is set, it then reports a second code and requests the user profile, whose outcome
 * is reported last.
 */
package com.weibo.freshcity.module.user.login.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.login.AuthResult;
import com.weibo.freshcity.module.user.login.BaseLogin;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.module.user.login.LoginCallback;

public class WeiboLogin extends BaseLogin {

    /**
     * Replaced by each login call, so onActivityResult forwards only to the latest handler; before
     * any login it does nothing.
     */
    private SsoHandler ssoHandler;

    /**
     * Shared by both login flows, so SSO and web results take the same path to the callback.
     */
    private WeiboAuthListener authListener = new WeiboAuthListener() {
        @Override
        public void onComplete(Bundle values) {
            // Copies each Bundle key into a string field; a key the SDK did not send stays null.
            WeiboLoginResult weiboLoginResult = new WeiboLoginResult();
            weiboLoginResult.access_token = values.getString("access_token");
            weiboLoginResult.expires_in = values.getString("expires_in");
            weiboLoginResult.remind_in = values.getString("remind_in");
            weiboLoginResult.uid = values.getString("uid");
            weiboLoginResult.userName = values.getString("userName");
            weiboLoginResult.refresh_token = values.getString("refresh_token");
            AuthResult authResult = new AuthResult();
            authResult.from = 1;
            authResult.id = weiboLoginResult.uid;
            authResult.accessToken = weiboLoginResult.access_token;
            authResult.refreshToken = weiboLoginResult.refresh_token;
            // expires_in is a count of seconds and becomes an absolute time in milliseconds: with
            // "7200" this is now plus 7,200,000. A missing or non-numeric value makes parseLong
            // throw before any callback fires.
            authResult.expiresIn = System.currentTimeMillis() + Long.parseLong
                    (weiboLoginResult.expires_in) * 1000;
            WeiboLogin.this.log("Weibo authorize success!\nUid: " + authResult.id
                    + "\nExpires in: " + WeiboLogin.this.formatTime(authResult.expiresIn));
            // The tokens are reported before the profile fetch starts, so the caller has them even
            // if that fetch later fails.
            WeiboLogin.this.notifyCallback(3, authResult);
            if (WeiboLogin.this.needUserInfo) {
                WeiboLogin.this.notifyCallback(2, "");
                fetchUserInfo(weiboLoginResult);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            WeiboLogin.this.notifyCallback(4, e);
        }

        @Override
        public void onCancel() {
            WeiboLogin.this.notifyCallback(5, null);
        }
    };

    /**
     * Single sign-on flow; its result returns through onActivityResult, which the host activity
     * has to forward.
     */
    public void loginBySso(Activity activity, LoginCallback callback) {
        setCallback(callback);
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "");
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(authListener);
    }

    public void loginByWeb(Activity activity, LoginCallback callback) {
        setCallback(callback);
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "");
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorizeWeb(authListener);
    }

    /**
     * Forwards the activity result to the SDK handler, which completes the SSO exchange and then
     * calls authListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void fetchUserInfo(WeiboLoginResult weiboLoginResult) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", weiboLoginResult.uid);
        params.put("access_token", weiboLoginResult.access_token);
        params.put("source", "YOUR_WEIBO_APP_KEY");

        // ApiUrls.host is given a relative path and the full users/show endpoint. The chosen URL
        // then gets uid, access token and app key appended as query parameters.
        String requestUrl = ApiUrls.host("weibo/2/users/show.json", "https://api.weibo.com/2/users/show.json");
        requestUrl = RequestSigner.appendQuery(requestUrl, params);
        new TypedApiRequest<WeiboUserInfo>(requestUrl) {
            @Override
            protected void deliver(ApiResponse response, ErrorCode error) {
            }

            @Override
            protected void onSuccess(WeiboUserInfo userInfo) {
                deliverUserInfo(userInfo);
            }

            // A null profile is reported with the same code as a request error, but with an empty
            // message.
            protected void deliverUserInfo(WeiboUserInfo userInfo) {
                if (userInfo != null) {
                    WeiboLogin.this.notifyCallback(0, userInfo);
                } else {
                    WeiboLogin.this.notifyCallback(1, "");
                }
            }

            @Override
            protected void onError(RequestError error) {
                WeiboLogin.this.notifyCallback(1, error.getMessage());
            }
        }.execute();
    }
}
