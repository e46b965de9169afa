// Stand-in for the Sina Weibo SDK's SsoHandler: no Weibo client or web sign-in is reachable here, so every
// authorize reports a WeiboException to its listener on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onWeiboException(new WeiboException("Weibo sign-in is not available")));
    }

    public void authorizeWeb(WeiboAuthListener listener) {
        authorize(listener);
    }

    /** Nothing was started for a result, so there is nothing to hand over. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
