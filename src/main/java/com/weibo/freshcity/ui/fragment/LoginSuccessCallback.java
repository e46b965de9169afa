/*
 * Animation start listener for the viewanimator library: when the animation it is attached to
 * begins, it calls lockCancel on the LoginFragment given to create.
 */
package com.weibo.freshcity.ui.fragment;

final class LoginSuccessCallback implements com.github.florent37.viewanimator.AnimationListener.Start {
    private final LoginFragment fragment;

    private LoginSuccessCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public static com.github.florent37.viewanimator.AnimationListener.Start create(LoginFragment fragment) {
        return new LoginSuccessCallback(fragment);
    }

    @Override
    public void onStart() {
        fragment.lockCancel();
    }
}
