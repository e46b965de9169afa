/*
 * Shares one Runnable with no fields whose run calls ImageUploadService.dispatchPendingTasks, so
 * the same object can be posted repeatedly.
 */
package com.weibo.freshcity.module.service;

final class UploadStarter implements Runnable {
    private static final UploadStarter instance = new UploadStarter();

    private UploadStarter() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        ImageUploadService.dispatchPendingTasks();
    }
}
