/*
 * Delivers one upload result to every callback in a task holder when it runs, so each caller
 * sharing the task receives the same model.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.module.manager.ImageUploadManager.UploadCallback;
import com.weibo.freshcity.module.manager.ImageUploadManager.UploadTaskHolder;

final class TaskSuccessRunnable implements Runnable {
    private final UploadTaskHolder holder;
    private final ImageBedModel model;
    
    private TaskSuccessRunnable(final UploadTaskHolder holder, final ImageBedModel model) {
        this.holder = holder;
        this.model = model;
    }
    
    public static Runnable create(final UploadTaskHolder holder, final ImageBedModel model) {
        return new TaskSuccessRunnable(holder, model);
    }
    
    @Override
    public void run() {
        // The loop sees the callback list as it was when the loop started, and each callback gets
        // the same model instance.
        for (final UploadCallback callback : this.holder.callbacks) {
            callback.onSuccess(this.model);
        }
    }
}
