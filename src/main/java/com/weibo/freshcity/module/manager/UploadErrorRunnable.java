/*
 * Defers one error code to a single callback. ImageUploadManager posts it on its handler for early
 * failures such as no network, a missing file or an oversized raw file.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.module.manager.ImageUploadManager.UploadCallback;

final class UploadErrorRunnable implements Runnable {
    private final UploadCallback callback;
    private final int errorCode;
    
    private UploadErrorRunnable(final UploadCallback callback, final int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }
    
    public static Runnable create(final UploadCallback callback, final int errorCode) {
        return new UploadErrorRunnable(callback, errorCode);
    }
    
    @Override
    public void run() {
        this.callback.onError(this.errorCode);
    }
}
