package com.weibo.freshcity.ui.fragment;

/**
 * Callback whose single method calls finishExiting on the site fragment each time it runs.
 */
final class SiteRetryCallback implements com.b.a.a.b_2.b_3 {
    private final SiteFragment fragment;

    private SiteRetryCallback(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static com.b.a.a.b_2.b_3 create(SiteFragment fragment) {
        return new SiteRetryCallback(fragment);
    }

    @Override
    public void a() {
        fragment.finishExiting();
    }
}
