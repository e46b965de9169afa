/*
 * Runnable that holds an event code and payload and, when run, passes both to the AuthListener's
 * dispatch, so the call can be posted and run later.
 */
package com.weibo.freshcity.ui.fragment;

final class LoginEventTask implements Runnable {
    private final LoginFragment.AuthListener handler;
    /**
     * Code and payload are fixed at creation, so a posted task delivers the values it was built
     * with.
     */
    private final int code;
    private final Object payload;

    private LoginEventTask(LoginFragment.AuthListener handler, int code, Object payload) {
        this.handler = handler;
        this.code = code;
        this.payload = payload;
    }

    public static Runnable create(LoginFragment.AuthListener handler, int code, Object payload) {
        return new LoginEventTask(handler, code, payload);
    }

    @Override
    public void run() {
        handler.dispatch(code, payload);
    }
}
