/*
 * Starts third-party logins through Weibo, WeChat and QQ login objects, and sends the account
 * login request that exchanges an id and access token for a LoginInfo. Weibo and QQ need the
 * activity to forward its next activity result to a listener that removes itself after one use.
 * WeChat instead waits for a SendAuth.Resp on the event bus, and the static isLoggingIn flag stays
 * set until that event arrives. postLogin signs the URL, runs a TypedApiRequest<LoginInfo> and
 * maps its ErrorCode onto callback types. The automatic Weibo login sends its result back through
 * the wrapper to onAuthCallback, which logs in and stores the user via SharedLoginCallback.
 */
package com.weibo.freshcity.module.bind;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.user.login.AuthResult;
import com.weibo.freshcity.module.user.login.LoginCallback;
import com.weibo.freshcity.module.user.login.qq.QqLogin;
import com.weibo.freshcity.module.user.login.weibo.WeiboLogin;
import com.weibo.freshcity.module.user.login.wechat.WechatLogin;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.keyboard.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Third-party login (Weibo, WeChat, QQ) and account login requests.
 */
public class LoginHelper {

    /**
     * Sends results back into onAuthCallback; in this class only autoLoginWithWeibo passes it to a
     * login.
     */
    private LoginCallback loginListener = LoginCallbackWrapper.wrap(this);
    /**
     * The WeChat login started most recently, kept so onEvent can hand it the response; null until
     * loginWithWechat runs.
     */
    private WechatLogin wechatLogin;

    /**
     * Ignores every type except 3, and any result that is not an AuthResult; the login answer goes
     * to SharedLoginCallback, so no caller's callback sees it.
     */
    void onAuthCallback(int type, Object result) {
        if (3 != type) {
            return;
        }
        if (result instanceof AuthResult) {
            loginWithAuthResult((AuthResult) result, SharedLoginCallback.getInstance());
        }
    }

    /**
     * Unlike loginWithAuthResult, the login type is fixed at 3 and the type argument is sent as
     * ident instead of an account id.
     */
    public void loginWithToken(String type, String token, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("type", 3);
        params.put("ident", type);
        params.put("access_token", token);
        postLogin(ApiUrls.accountLogin, params, callback);
    }

    public void loginWithWeibo(BaseActivity activity, LoginCallback callback) {
        final WeiboLogin weiboLogin = new WeiboLogin();
        weiboLogin.setSsoEnabled(false);
        // Removes itself after the first activity result, so each login call adds one listener
        // that handles exactly one result, passing it to weiboLogin first.
        activity.addActivityResultListener(new ActivityCallbacks() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                weiboLogin.onActivityResult(requestCode, resultCode, data);
                activity.removeActivityResultListener(this);
            }
        });
        weiboLogin.loginBySso(activity, callback);
    }

    /**
     * Static, so it is shared by every LoginHelper; true from loginWithWechat until a
     * SendAuth.Resp event is received.
     */
    public static boolean isLoggingIn = false;

    public void loginWithWechat(LoginCallback callback) {
        isLoggingIn = true;
        // Registered before the login starts so the SendAuth.Resp event can reach onEvent, which
        // unregisters again.
        EventBusHelper.register(this);
        wechatLogin = new WechatLogin();
        wechatLogin.setSsoEnabled(false);
        wechatLogin.login(callback);
    }

    /**
     * Runs on the main thread; it clears the flag and unregisters on the first response, and
     * forwards it only if a WeChat login was started on this helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAuth.Resp event) {
        isLoggingIn = false;
        EventBusHelper.unregister(this);
        if (wechatLogin != null) {
            wechatLogin.onAuthResponse(event);
        }
    }

    public void loginWithQq(BaseActivity activity, LoginCallback callback) {
        final QqLogin qqLogin = new QqLogin();
        qqLogin.setSsoEnabled(false);
        activity.addActivityResultListener(new ActivityCallbacks() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                qqLogin.onActivityResult(requestCode, resultCode, data);
                activity.removeActivityResultListener(this);
            }
        });
        qqLogin.loginBySso(activity, callback);
    }

    /**
     * Does nothing when TextLengthUtils reports isInstalled false or a user is already logged in;
     * otherwise it uses the web login with loginListener, so a result reaches onAuthCallback.
     */
    public void autoLoginWithWeibo(BaseActivity activity) {
        if (!TextLengthUtils.getInstance().isInstalled()) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        final WeiboLogin weiboLogin = new WeiboLogin();
        weiboLogin.setSsoEnabled(false);
        activity.addActivityResultListener(new ActivityCallbacks() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                weiboLogin.onActivityResult(requestCode, resultCode, data);
                activity.removeActivityResultListener(this);
            }
        });
        weiboLogin.loginByWeb(activity, loginListener);
    }

    public void loginWithAuthResult(AuthResult authResult, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The server login type comes from authResult.from through getAuthType, while ident is the
        // third-party account id.
        params.put("type", getAuthType(authResult));
        params.put("ident", authResult.id);
        params.put("access_token", authResult.accessToken);
        postLogin(ApiUrls.accountLogin, params, callback);
    }

    /**
     * Callback types: 2 when the request starts, 0 with the LoginInfo, 1 on failure, 3 for an
     * invalid SMS code. Type 2 is always sent first, before the URL is signed. apiUrl is account/login,
     * or LoginManager's phone password login and register, which answer the same LoginInfo.
     */
    public void postLogin(String apiUrl, final RequestParams params, ResultCallback callback) {
        callback.onAuthResult(2, "");
        String url = RequestSigner.buildSignedUrl(apiUrl, params);
        // An anonymous subclass, so TypedApiRequest can read LoginInfo as its generic type
        // argument and parse into it.
        new TypedApiRequest<LoginInfo>(url) {
            @Override
            protected void deliver(ApiResponse<LoginInfo> response, ErrorCode errorCode) {
                switch (errorCode) {
                    case SUCCESS:
                        if (response.data != null) {
                            callback.onAuthResult(0, response.data);
                        } else {
                            // data is null, something is wrong
                            callback.onAuthResult(1, response.message);
                        }
                        break;
                    case INVALID_PHONE_OR_PASSWORD:
                        callback.onAuthResult(1, errorCode.getMessage());
                        break;
                    case INVALID_SMSCODE:
                        callback.onAuthResult(3, errorCode.getMessage());
                        break;
                    // Any other error code is reported as a failure with an empty message, the
                    // same as transport errors below.
                    default:
                        callback.onAuthResult(1, "");
                }
            }

            @Override
            protected void onError(RequestError error) {
                callback.onAuthResult(1, "");
            }
        }.execute();
    }

    /**
     * Refresh the logged-in user's info
     */
    public void refreshUserInfo() {
        // Sends nothing when nobody is logged in.
        if (LoginManager.getInstance().isLoggedIn()) {
            RequestParams params = new RequestParams();
            String url = RequestSigner.buildSignedUrl(ApiUrls.accountProfileGet, params);
            new TypedApiRequest<LoginInfo>(url) {
                @Override
                protected void deliver(ApiResponse<LoginInfo> res, ErrorCode errorCode) {
                    if (ErrorCode.SUCCESS == errorCode) {
                        // Only a SUCCESS answer replaces the stored info, keeping the current
                        // session; other codes and errors are dropped silently.
                        LoginManager.getInstance().updateLoginInfoKeepSession(res.data);
                    }
                }

                @Override
                protected void onError(RequestError error) {
                }
            }.execute();
        }
    }

    /**
     * Maps the login source to the server's type code, for example from 2 gives 4, from 3 gives 2,
     * and any unknown source gives 0.
     */
    private int getAuthType(AuthResult authResult) {
        switch (authResult.from) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}
