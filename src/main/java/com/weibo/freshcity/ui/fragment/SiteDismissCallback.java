/*
 * Animation start listener for the viewanimator library: when the animation it is attached to
 * begins, it calls markEntering on the SiteFragment given to create.
 */
package com.weibo.freshcity.ui.fragment;

final class SiteDismissCallback implements com.github.florent37.viewanimator.AnimationListener.Start {
    private final SiteFragment fragment;

    private SiteDismissCallback(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static com.github.florent37.viewanimator.AnimationListener.Start create(SiteFragment fragment) {
        return new SiteDismissCallback(fragment);
    }

    @Override
    public void onStart() {
        fragment.markEntering();
    }
}
