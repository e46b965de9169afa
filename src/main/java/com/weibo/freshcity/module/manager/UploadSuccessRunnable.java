/*
 * Defers delivery of one result to a single callback. ImageUploadManager posts it for cache hits,
 * so even an instant result reaches the caller through the handler rather than inside upload().
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.module.manager.ImageUploadManager.UploadCallback;

final class UploadSuccessRunnable implements Runnable {
    private final UploadCallback callback;
    private final ImageBedModel model;
    
    private UploadSuccessRunnable(final UploadCallback callback, final ImageBedModel model) {
        this.callback = callback;
        this.model = model;
    }
    
    public static Runnable create(final UploadCallback callback, final ImageBedModel model) {
        return new UploadSuccessRunnable(callback, model);
    }
    
    @Override
    public void run() {
        this.callback.onSuccess(this.model);
    }
}
