/*
 * Animation stop listener for the viewanimator library: when the animation it is attached to ends,
 * it calls finishExiting on the SiteFragment given to create.
 */
package com.weibo.freshcity.ui.fragment;

final class SiteRetryCallback implements com.github.florent37.viewanimator.AnimationListener.Stop {
    private final SiteFragment fragment;

    private SiteRetryCallback(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static com.github.florent37.viewanimator.AnimationListener.Stop create(SiteFragment fragment) {
        return new SiteRetryCallback(fragment);
    }

    @Override
    public void onStop() {
        fragment.finishExiting();
    }
}
