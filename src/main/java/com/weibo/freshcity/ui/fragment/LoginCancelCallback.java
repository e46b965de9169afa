package com.weibo.freshcity.ui.fragment;

/**
 * Callback whose single method calls lockCancelAnim on the fragment each time it runs.
 */
final class LoginCancelCallback implements com.b.a.a.b_2.a_2 {
    private final LoginFragment fragment;

    private LoginCancelCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public static com.b.a.a.b_2.a_2 create(LoginFragment fragment) {
        return new LoginCancelCallback(fragment);
    }

    @Override
    public void a() {
        fragment.lockCancelAnim();
    }
}
