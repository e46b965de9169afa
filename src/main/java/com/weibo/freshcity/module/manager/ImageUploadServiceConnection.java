/*
 * Links the upload service binding to ImageUploadManager. On connect it stores the remote
 * interface, watches the binder for death and sends all pending tasks with the cached sign. On
 * disconnect it clears the binding and rebinds if tasks remain.
 */
package com.weibo.freshcity.module.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.weibo.freshcity.module.service.IImageUploadService;
import com.weibo.freshcity.module.util.LogUtil;

final class ImageUploadServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        ImageUploadManager.serviceBinding = false;
        ImageUploadManager.imageUploadService = IImageUploadService.Stub.asInterface(service);
        try {
            // A failed linkToDeath is only logged, and the upload still proceeds.
            service.linkToDeath(ServiceDeathRecipient.getInstance(), 0);
        }
        catch (RemoteException e) {
            LogUtil.logWarn("ImageUploadManager", e);
        }
        ImageUploadManager.uploadWithSign();
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName name) {
        ImageUploadManager.serviceBinding = false;
        ImageUploadManager.handleServiceLost();
    }
}
