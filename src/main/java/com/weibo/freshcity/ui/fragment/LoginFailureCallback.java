package com.weibo.freshcity.ui.fragment;

/**
 * Callback whose single method calls unlockCancel on the fragment each time it runs.
 */
final class LoginFailureCallback implements com.b.a.a.b_2.b_3 {
    private final LoginFragment fragment;

    private LoginFailureCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public static com.b.a.a.b_2.b_3 create(LoginFragment fragment) {
        return new LoginFailureCallback(fragment);
    }

    @Override
    public void a() {
        fragment.unlockCancel();
    }
}
