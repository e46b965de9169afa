/*
 * Runnable that carries one Draft and, when it runs, saves that draft through
 * DraftManager.saveDraft, so the save can be handed to another thread.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.entity.Draft;

final class DraftActionRunnable implements Runnable {
    private final Draft draft;

    private DraftActionRunnable(Draft draft) {
        this.draft = draft;
    }

    public static Runnable create(Draft result) {
        return new DraftActionRunnable(result);
    }

    @Override
    public void run() {
        DraftManager.saveDraft(this.draft);
    }
}
