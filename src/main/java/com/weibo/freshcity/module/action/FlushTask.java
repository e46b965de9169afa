/*
 * A Runnable given to ActionManager's scheduler; each run calls periodicFlush, which locks the
 * manager and drains any queued events.
 */
package com.weibo.freshcity.module.action;

final class FlushTask implements Runnable {
    private final ActionManager manager;

    private FlushTask(ActionManager manager) {
        this.manager = manager;
    }

    public static Runnable create(ActionManager manager) {
        return new FlushTask(manager);
    }

    @Override
    public void run() {
        manager.periodicFlush();
    }
}
