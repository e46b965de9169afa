/*
 * Animation start listener for the viewanimator library: when the animation it is attached to
 * begins, it calls markExiting on the SiteFragment given to create.
 */
package com.weibo.freshcity.ui.fragment;

final class SiteCancelCallback implements com.github.florent37.viewanimator.AnimationListener.Start {
    private final SiteFragment fragment;

    private SiteCancelCallback(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static com.github.florent37.viewanimator.AnimationListener.Start create(SiteFragment fragment) {
        return new SiteCancelCallback(fragment);
    }

    @Override
    public void onStart() {
        fragment.markExiting();
    }
}
