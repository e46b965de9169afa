/*
 * Carries one error code to every callback in a task holder when it runs on the handler, so all
 * callers waiting on one upload learn of the failure together.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.module.manager.ImageUploadManager.UploadCallback;
import com.weibo.freshcity.module.manager.ImageUploadManager.UploadTaskHolder;

final class TaskErrorRunnable implements Runnable {
    private final UploadTaskHolder holder;
    private final int errorCode;
    
    private TaskErrorRunnable(final UploadTaskHolder holder, final int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }
    
    public static Runnable create(final UploadTaskHolder holder, final int errorCode) {
        return new TaskErrorRunnable(holder, errorCode);
    }
    
    @Override
    public void run() {
        // The list is copy-on-write, so callbacks added while this loop runs do not disturb it.
        for (final UploadCallback callback : this.holder.callbacks) {
            callback.onError(this.errorCode);
        }
    }
}
