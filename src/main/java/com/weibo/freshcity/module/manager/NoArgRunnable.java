/*
 * Shared, stateless Runnable whose run calls PublishManager.init, so that setup can be posted for
 * later.
 */
package com.weibo.freshcity.module.manager;

final class NoArgRunnable implements Runnable {
    private static final NoArgRunnable INSTANCE = new NoArgRunnable();

    private NoArgRunnable() {
    }

    public static Runnable instance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        PublishManager.init();
    }
}
