/*
 * Runnable that calls setupChild on the BottomMenu given to create each time it runs, so that step
 * can be queued for later.
 */
package com.weibo.freshcity.ui.widget;

// bottom menu 调用
final class BottomMenuPostRunnable implements Runnable {
    private final BottomMenu owner;

    private BottomMenuPostRunnable(BottomMenu owner) {
        this.owner = owner;
    }

    public static Runnable create(BottomMenu menu) {
        return new BottomMenuPostRunnable(menu);
    }

    @Override
    public void run() {
        owner.setupChild();
    }
}
