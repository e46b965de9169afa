package com.weibo.freshcity.ui.fragment;

/**
 * Runnable that makes the list fragment reload its content when it runs.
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
        fragment.reload();
    }
}
