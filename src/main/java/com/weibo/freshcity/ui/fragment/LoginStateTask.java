/*
 * Runnable that holds a result code and payload and, when run, passes both to the
 * LoginResultListener's dispatch, so the call can be posted and run later.
 */
package com.weibo.freshcity.ui.fragment;

final class LoginStateTask implements Runnable {
    private final LoginFragment.LoginResultListener handler;
    /**
     * Code and payload are fixed at creation, so a posted task delivers the values it was built
     * with.
     */
    private final int code;
    private final Object payload;

    private LoginStateTask(LoginFragment.LoginResultListener handler, int code, Object payload) {
        this.handler = handler;
        this.code = code;
        this.payload = payload;
    }

    public static Runnable create(LoginFragment.LoginResultListener handler, int code, Object payload) {
        return new LoginStateTask(handler, code, payload);
    }

    @Override
    public void run() {
        handler.dispatch(code, payload);
    }
}
