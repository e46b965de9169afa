/*
 * Tells every registered `PublishListener` that a draft was added. `PublishManager` either runs
 * this task directly on the main thread or posts it to the main handler.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.entity.Draft;

final class NotifyDraftAddedTask implements Runnable {
    private final Draft draft;

    private NotifyDraftAddedTask(Draft draft) {
        this.draft = draft;
    }

    public static Runnable create(Draft draft) {
        return new NotifyDraftAddedTask(draft);
    }

    @Override
    public void run() {
        // Reads the package-private `listeners` set of `PublishManager`; being copy-on-write, it
        // tolerates listeners that unregister inside the callback.
        for (PublishManager.PublishListener listener : PublishManager.listeners) {
            listener.onDraftAdded(draft);
        }
    }
}
