/*
 * Adapts a LoginHelper to the LoginCallback interface: each onResult call is forwarded unchanged,
 * with the same type and result, to that helper's onAuthCallback.
 */
package com.weibo.freshcity.module.bind;

import com.weibo.freshcity.module.user.login.LoginCallback;

final class LoginCallbackWrapper implements LoginCallback {

    private final LoginHelper owner;

    private LoginCallbackWrapper(LoginHelper owner) {
        this.owner = owner;
    }

    public static LoginCallback wrap(LoginHelper owner) {
        return new LoginCallbackWrapper(owner);
    }

    @Override
    public void onResult(int type, Object result) {
        owner.onAuthCallback(type, result);
    }
}
