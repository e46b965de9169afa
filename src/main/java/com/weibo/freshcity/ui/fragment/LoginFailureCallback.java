/*
 * Animation stop listener for the viewanimator library: when the animation it is attached to ends,
 * it calls unlockCancel on the LoginFragment given to create.
 */
package com.weibo.freshcity.ui.fragment;

final class LoginFailureCallback implements com.github.florent37.viewanimator.AnimationListener.Stop {
    private final LoginFragment fragment;

    private LoginFailureCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public static com.github.florent37.viewanimator.AnimationListener.Stop create(LoginFragment fragment) {
        return new LoginFailureCallback(fragment);
    }

    @Override
    public void onStop() {
        fragment.unlockCancel();
    }
}
