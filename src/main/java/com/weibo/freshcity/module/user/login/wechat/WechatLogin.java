/*
 * Sends a WeChat authorization request with scope snsapi_userinfo and a fixed state, then turns
 * the response handed to onAuthResponse into a LoginCallback result. login has to run first so
 * that the callback is set.
 */
package com.weibo.freshcity.module.user.login.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weibo.freshcity.module.user.WeChatShareManager;
import com.weibo.freshcity.module.user.login.AuthResult;
import com.weibo.freshcity.module.user.login.BaseLogin;
import com.weibo.freshcity.module.user.login.LoginCallback;

/**
 * WeChat sign-in: sends a SendAuth request; WXEntryActivity posts the SendAuth.Resp on the event
 * bus and LoginHelper hands it to onAuthResponse.
 */
public class WechatLogin extends BaseLogin {

    public void login(LoginCallback callback) {
        setCallback(callback);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "freshcity_login";
        WeChatShareManager.getInstance().getWxApi().sendReq(req);
    }

    public void onAuthResponse(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                AuthResult authResult = new AuthResult();
                authResult.from = 2;
                authResult.id = resp.openId;
                // On success, accessToken holds the one-time authorization code rather than an
                // access token; refreshToken and expiresIn are never filled, so expiresIn stays 0.
                authResult.accessToken = resp.code;
                log("WeChat authorize success!");
                notifyCallback(3, authResult);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                notifyCallback(5, null);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                notifyCallback(6, null);
                break;
            // Any other error code reports type 1, with resp.errStr as the message.
            default:
                notifyCallback(1, resp.errStr);
        }
    }
}
