/*
 * Runs the account binding requests: Weibo authorization followed by a signed bind call, plus
 * phone bind and unbind calls. Each request reports through a BindResultListener using the numeric
 * states documented on that interface. The extra arguments carry either a failure message or the
 * values needed to retry. Server error codes are mapped to those states inside each request's
 * deliver method, and network errors always become state 1 with a generic message. A successful
 * bind also replaces the stored login info while keeping the session.
 */
package com.weibo.freshcity.module.bind;

import android.content.Intent;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.module.user.login.AuthResult;
import com.weibo.freshcity.module.user.login.weibo.WeiboLogin;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.keyboard.ActivityCallbacks;

/**
 * 帐户绑定管理
 */
public class AccountBindManager {

    /**
     * Starts Weibo SSO in non-login mode and routes its outcome to handleAuthResult. The
     * activity-result hook is registered before loginBySso so that the authorization screen's
     * result reaches WeiboLogin. The hook removes itself after the first result it sees, whatever
     * the request code.
     */
    public void startWeiboBind(final BaseActivity activity, final BindResultListener listener) {
        final WeiboLogin weiboLogin = new WeiboLogin();
        weiboLogin.setForLogin(false);
        activity.addActivityResultListener(new ActivityCallbacks() {
            @Override
            public void onActivityResult(int reqCode, int resultCode, Intent data) {
                weiboLogin.onActivityResult(reqCode, resultCode, data);
                activity.removeActivityResultListener(this);
            }
        });
        weiboLogin.loginBySso(activity, (code, obj) -> handleAuthResult(listener, code, obj));
    }

    /**
     * Maps the authorization outcome to listener states. Codes 1 and 3 with an AuthResult go on to
     * binding, and without one they fail. Codes 4 and 6 become failure (state 1), and 5 becomes
     * cancel (state 3). Any other code produces no callback at all.
     */
    void handleAuthResult(BindResultListener listener, int code, Object obj) {
        switch (code) {
            case 1:
            case 3:
                if (obj instanceof AuthResult) {
                    AuthResult result = (AuthResult) obj;

                    // If the Weibo user already bound has the same uid as the one just authorized,
                    // duplicate binding (state 6) is reported and no request is sent.
                    WeiboUserInfo user = LoginManager.getInstance().getBindWeiboUser();
                    if (user != null && user.getUid().equals(result.id)) {
                        notifyResId(listener, 6, R.string.profile_bind_same_weibo);
                        return;
                    }

                    // State 2 lets the listener show a loading indicator before the network call
                    // starts.
                    dispatchResult(listener, 2);
                    bindWeibo(result.id, result.accessToken, false, listener);
                } else {
                    notifyResId(listener, 1, R.string.auth_error);
                }
                break;

            case 6:
                notifyResId(listener, 1, R.string.auth_error);
                break;

            case 4:
                notifyResId(listener, 1, R.string.auth_exception);
                break;

            case 5:
                notifyResId(listener, 3, R.string.auth_cancel);
                break;
        }
    }

    /**
     * Binds a Weibo uid and token to the current account; forceBind is sent as force and is false
     * on the first attempt. PHONE_REGISTERED and NO_QUOTA hand back the uid and token as states 5
     * and 4, so the listener can ask for confirmation and call again with forceBind true. For
     * example, values [uid, token] become bindWeibo(uid, token, true, listener).
     */
    public void bindWeibo(String wbuid, String token, boolean forceBind, BindResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("uid", wbuid);
        params.put("force", forceBind);
        String url = RequestSigner.buildSignedUrl(ApiUrls.accountBindWeibo, params);
        new TypedApiRequest<LoginInfo>(url) {
            @Override
            protected void deliver(ApiResponse<LoginInfo> response, ErrorCode code) {
                switch (code) {
                    case SUCCESS:
                        // The returned LoginInfo is stored before success is reported, so
                        // listeners that re-check binding flags, such as AccountBindHelper, see
                        // the new state.
                        LoginManager.getInstance().updateLoginInfoKeepSession(response.data);
                        dispatchResult(listener, 0);
                        break;

                    case DUPLICATED_OPERATION:
                        notifyResId(listener, 6, R.string.profile_bind_same_weibo);
                        break;

                    case INVALID_TOKEN:
                        notifyResId(listener, 1, R.string.profile_bind_token_invalid);
                        break;

                    case PHONE_REGISTERED:
                        dispatchResult(listener, 5, wbuid, token);
                        break;

                    case NO_QUOTA:
                        dispatchResult(listener, 4, wbuid, token);
                        break;

                    case API_CALL_FAILED:
                        notifyResId(listener, 1, R.string.profile_bind_call_api_failed);
                        break;

                    default:
                        notifyResId(listener, 1, R.string.profile_bind_failed);
                }
            }

            @Override
            protected void onError(RequestError error) {
                notifyResId(listener, 1, R.string.profile_bind_failed);
            }
        }.execute();
    }

    /**
     * Same flow as bindWeibo, but for a phone number and SMS code. The retry values for states 4
     * and 5 are the phone and SMS code, and an invalid SMS code becomes a failure with its own
     * message.
     */
    public void bindPhone(final String phone, final String smsCode, boolean forceBind, BindResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("smscode", smsCode);
        params.put("force", forceBind);
        String url = RequestSigner.buildSignedUrl(ApiUrls.accountBindPhone, params);
        new TypedApiRequest<LoginInfo>(url) {
            @Override
            protected void deliver(ApiResponse<LoginInfo> response, ErrorCode code) {
                switch (code) {
                    case SUCCESS:
                        LoginManager.getInstance().updateLoginInfoKeepSession(response.data);
                        dispatchResult(listener, 0);
                        break;

                    case DUPLICATED_OPERATION:
                        notifyResId(listener, 6, R.string.profile_bind_same_weibo);
                        break;

                    case PHONE_REGISTERED:
                        dispatchResult(listener, 5, phone, smsCode);
                        break;

                    case NO_QUOTA:
                        dispatchResult(listener, 4, phone, smsCode);
                        break;

                    case INVALID_SMSCODE:
                        notifyResId(listener, 1, R.string.profile_bind_smscode_invalid);
                        break;

                    default:
                        notifyResId(listener, 1, R.string.profile_bind_failed);
                }
            }

            @Override
            protected void onError(RequestError error) {
                notifyResId(listener, 1, R.string.profile_bind_failed);
            }
        }.execute();
    }

    /**
     * Unbinds a phone after SMS verification. The response is read as raw text, and unlike the
     * bind calls the stored login info is not updated on success. Only states 0 and 1 are ever
     * reported.
     */
    public void unbindPhone(String phone, String smsCode, BindResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("smscode", smsCode);
        String url = RequestSigner.buildSignedUrl(ApiUrls.accountUnbindPhone, params);
        new RawApiRequest(url) {
            @Override
            protected void deliver(ApiResponse<String> response, ErrorCode code) {
                switch (code) {
                    case SUCCESS:
                        dispatchResult(listener, 0);
                        break;

                    case INVALID_SMSCODE:
                        notifyResId(listener, 1, R.string.profile_bind_smscode_invalid);
                        break;

                    case INVALID_PHONE_OR_PASSWORD:
                        notifyResId(listener, 1, R.string.profile_unbind_no_such_phone);
                        break;

                    default:
                        notifyResId(listener, 1, R.string.profile_unbind_failed);
                }
            }

            @Override
            protected void onError(RequestError error) {
                notifyResId(listener, 1, R.string.profile_unbind_failed);
            }
        }.execute();
    }

    /**
     * The string resource is resolved through the application instance, so no activity is needed;
     * it is passed on as the single message value.
     */
    private void notifyResId(BindResultListener listener, int state, int resId) {
        String msg = FreshCityApplication.instance.getString(resId);
        dispatchResult(listener, state, msg);
    }

    /**
     * A null listener is allowed and simply drops the result. When no message is given, the
     * varargs arrive as an empty array, which the handlers treat as the default failure text.
     */
    private void dispatchResult(BindResultListener listener, int state, String... message) {
        if (listener != null) {
            listener.onResult(state, message);
        }
    }
}
