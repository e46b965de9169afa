/*
 * Runnable wrapping one Draft so that PublishManager.commitDraft can be deferred; run passes the
 * stored draft and keeps no other state.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.entity.Draft;

final class DraftCommitRunnable implements Runnable {
    private final Draft draft;

    private DraftCommitRunnable(Draft draft) {
        this.draft = draft;
    }

    public static Runnable create(Draft result) {
        return new DraftCommitRunnable(result);
    }

    @Override
    public void run() {
        PublishManager.commitDraft(this.draft);
    }
}
