package com.weibo.freshcity.ui.fragment;

/**
 * Runnable that makes the list fragment report the network error (posted by checkNetwork).
 */
final class BaseListReloadTask implements Runnable {
    private final BaseListFragment fragment;

    private BaseListReloadTask(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseListFragment fragment) {
        return new BaseListReloadTask(fragment);
    }

    @Override
    public void run() {
        fragment.onNetworkError();
    }
}
