/*
 * Runnable that calls refresh on the DiscoverFragment given to create, so posting it runs the
 * refresh later on the receiving queue.
 */
package com.weibo.freshcity.ui.fragment;

final class DiscoverRefreshTask implements Runnable {
    private final DiscoverFragment fragment;

    private DiscoverRefreshTask(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(DiscoverFragment fragment) {
        return new DiscoverRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.refresh();
    }
}
