package com.weibo.freshcity.ui.fragment;

/**
 * Callback whose single method calls markEntering on the site fragment each time it runs.
 */
final class SiteDismissCallback implements com.b.a.a.b_2.a_2 {
    private final SiteFragment fragment;

    private SiteDismissCallback(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static com.b.a.a.b_2.a_2 create(SiteFragment fragment) {
        return new SiteDismissCallback(fragment);
    }

    @Override
    public void a() {
        fragment.markEntering();
    }
}
