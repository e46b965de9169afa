package com.weibo.freshcity.ui.fragment;

/**
 * Callback whose single method calls finishEntering on the site fragment each time it runs.
 */
final class SiteConfirmCallback implements com.b.a.a.b_2.b_3 {
    private final SiteFragment fragment;

    private SiteConfirmCallback(SiteFragment fragment) {
        this.fragment = fragment;
    }

    public static com.b.a.a.b_2.b_3 create(SiteFragment fragment) {
        return new SiteConfirmCallback(fragment);
    }

    @Override
    public void a() {
        fragment.finishEntering();
    }
}
