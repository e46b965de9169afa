/*
 * Wraps a call to RegionDatabase.copyFromAssets for one target file in a Runnable, so that
 * copyDatabaseIfNeeded can run the copy on a new thread.
 */
package com.weibo.freshcity.module.database.region;

import java.io.File;

final class RegionCopyTask implements Runnable {
    private final RegionDatabase owner;
    private final File           file;

    private RegionCopyTask(RegionDatabase owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public static Runnable create(RegionDatabase owner, File file) {
        return new RegionCopyTask(owner, file);
    }

    @Override
    public void run() {
        owner.copyFromAssets(file);
    }
}
