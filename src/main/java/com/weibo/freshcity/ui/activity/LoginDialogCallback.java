package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.bind.ResultCallback;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.login.AuthResult;
import com.weibo.freshcity.module.user.login.LoginCallback;

/**
 * Login results of LoginActivity's Weibo, QQ and WeChat buttons and of the phone login and register
 * screens opened from it, shown with the screen's progress dialog. A granted sign-in logs in on the
 * server; success stores the login and closes the login screens through LoginActivity's type -100
 * (which posts the LoginEvent of the type it was opened with).
 */
public final class LoginDialogCallback implements LoginCallback, ResultCallback {
    private final BaseActivity activity;

    public LoginDialogCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type, Object result) {
        FreshCityApplication.instance.mainHandler.post(() -> {
            if (2 == type) {
                activity.showLoading(R.string.auth_ing, true);
            } else if (3 == type && result instanceof AuthResult) {
                new LoginHelper().loginWithAuthResult((AuthResult) result, this);
            } else if (0 != type) {
                activity.dismissLoadingDialog();
                activity.showToastRes(5 == type ? R.string.auth_cancel : R.string.auth_error);
            }
        });
    }

    @Override
    public void onAuthResult(int code, Object obj) {
        FreshCityApplication.instance.mainHandler.post(() -> {
            if (2 == code) {
                activity.showLoading(R.string.login_ing, true);
                return;
            }
            activity.dismissLoadingDialog();
            if (0 == code && obj instanceof LoginInfo) {
                LoginManager.getInstance().setLoginInfo((LoginInfo) obj);
                LoginManager.getInstance().sendLoginBroadcast();
                activity.showToastRes(R.string.login_success);
                LoginActivity.startWithType(activity, LoginEvent.TYPE_SUCCESS);
            } else {
                activity.showToastRes(3 == code ? R.string.code_error : R.string.login_failed);
            }
        });
    }
}
