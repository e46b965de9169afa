/*
 * Runnable that calls load on the DiscoverFragment given to create, the only way to build one
 * because the constructor is private.
 */
package com.weibo.freshcity.ui.fragment;

final class DiscoverLoadTask implements Runnable {
    private final DiscoverFragment fragment;

    private DiscoverLoadTask(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(DiscoverFragment fragment) {
        return new DiscoverLoadTask(fragment);
    }

    @Override
    public void run() {
        fragment.load();
    }
}
