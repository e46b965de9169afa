/*
 * Animation stop listener for the viewanimator library: when the animation it is attached to ends,
 * it calls finishEntering on the SiteFragment given to create.
 */
package com.weibo.freshcity.ui.fragment;

final class SiteConfirmCallback implements com.github.florent37.viewanimator.AnimationListener.Stop {
    private final SiteFragment fragment;

    private SiteConfirmCallback(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static com.github.florent37.viewanimator.AnimationListener.Stop create(SiteFragment fragment) {
        return new SiteConfirmCallback(fragment);
    }

    @Override
    public void onStop() {
        fragment.finishEntering();
    }
}
