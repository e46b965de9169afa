package com.weibo.freshcity.ui.fragment;

/**
 * Callback whose single method calls markExiting on the site fragment each time it runs.
 */
final class SiteCancelCallback implements com.b.a.a.b_2.a_2 {
    private final SiteFragment fragment;

    private SiteCancelCallback(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static com.b.a.a.b_2.a_2 create(SiteFragment fragment) {
        return new SiteCancelCallback(fragment);
    }

    @Override
    public void a() {
        fragment.markExiting();
    }
}
