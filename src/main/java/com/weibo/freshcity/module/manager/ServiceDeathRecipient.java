/*
 * Shared death callback for the upload service binder. When the remote process dies, it makes
 * ImageUploadManager drop the dead interface and rebind if uploads are still pending.
 */
package com.weibo.freshcity.module.manager;

import android.os.IBinder;

final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    private static final ServiceDeathRecipient INSTANCE;
    
    private ServiceDeathRecipient() {
    }
    
    public static IBinder.DeathRecipient getInstance() {
        return ServiceDeathRecipient.INSTANCE;
    }
    
    @Override
    public void binderDied() {
        ImageUploadManager.handleServiceLost();
    }
    
    static {
        INSTANCE = new ServiceDeathRecipient();
    }
}
