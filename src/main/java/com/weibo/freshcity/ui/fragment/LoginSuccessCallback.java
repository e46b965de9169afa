package com.weibo.freshcity.ui.fragment;

/**
 * Callback whose single method calls lockCancel on the fragment each time it runs.
 */
final class LoginSuccessCallback implements com.b.a.a.b_2.a_2 {
    private final LoginFragment fragment;

    private LoginSuccessCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public static com.b.a.a.b_2.a_2 create(LoginFragment fragment) {
        return new LoginSuccessCallback(fragment);
    }

    @Override
    public void a() {
        fragment.lockCancel();
    }
}
