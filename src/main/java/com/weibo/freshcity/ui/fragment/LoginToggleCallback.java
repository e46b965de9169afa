/*
 * Animation stop listener that, when the animation ends, calls the LoginFragment's
 * dismissWithResult with a flag fixed at creation.
 */
package com.weibo.freshcity.ui.fragment;

final class LoginToggleCallback implements com.github.florent37.viewanimator.AnimationListener.Stop {
    private final LoginFragment fragment;
    /**
     * Set per instance, so separate listeners can pass true or false to the same method.
     */
    private final boolean enabled;

    private LoginToggleCallback(LoginFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    public static com.github.florent37.viewanimator.AnimationListener.Stop create(LoginFragment fragment, boolean enabled) {
        return new LoginToggleCallback(fragment, enabled);
    }

    @Override
    public void onStop() {
        fragment.dismissWithResult(enabled);
    }
}
