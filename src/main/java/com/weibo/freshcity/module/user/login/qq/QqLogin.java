/*
 * Starts QQ authorization on the shared Tencent instance with scope "all" and routes every outcome
 * through one listener, which is passed both to login and to Tencent.onActivityResultData. The
 * listener maps the SDK callbacks onto LoginCallback types 3, 4 and 5, so loginBySso has to run
 * first to set the callback that those results reach.
 */
package com.weibo.freshcity.module.user.login.qq;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.freshcity.module.user.QqShareManager;
import com.weibo.freshcity.module.user.login.AuthResult;
import com.weibo.freshcity.module.user.login.BaseLogin;
import com.weibo.freshcity.module.user.login.LoginCallback;

import org.json.JSONObject;

/**
 * QQ sign-in through the QQ SDK; the host activity forwards its results to onActivityResult.
 */
public class QqLogin extends BaseLogin {

    private IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A response that is not a JSONObject is replaced by an empty one. optString then
            // gives empty strings and optLong gives 0, and the result still goes out as type 3
            // with expiresIn equal to the current time.
            JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
            AuthResult authResult = new AuthResult();
            authResult.from = 3;
            authResult.id = json.optString("openid");
            authResult.accessToken = json.optString("access_token");
            // expires_in is a count of seconds from now
            authResult.expiresIn = System.currentTimeMillis() + json.optLong("expires_in") * 1000;
            log("QQ authorize success!\nOpenid: " + authResult.id);
            notifyCallback(3, authResult);
        }

        @Override
        public void onError(UiError error) {
            notifyCallback(4, error);
        }

        @Override
        public void onCancel() {
            notifyCallback(5, null);
        }
    };

    public void loginBySso(Activity activity, LoginCallback callback) {
        setCallback(callback);
        QqShareManager.getInstance().getTencent().login(activity, "all", listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }
}
