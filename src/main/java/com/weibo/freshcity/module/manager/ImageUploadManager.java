/*
 * Uploads local image files through a bound remote upload service and reports each outcome to
 * callers through a handler. upload() first answers from an in-memory cache, then checks network,
 * file existence and size, and registers the caller in pendingTasks, the shared state that every
 * other path reads and clears. uploadTask() needs a sign first and then a bound service;
 * refreshSign(), bindUploadService() and the service connection each call back into
 * uploadAllPending() or uploadWithSign() once their step completes. Results arrive as broadcasts
 * to UploadResultReceiver, which retries some failures with a new sign, caches successes and
 * schedules the service unbind once no task is left.
 */
package com.weibo.freshcity.module.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.data.entity.ImageBedSignModel;
import com.weibo.freshcity.data.model.ImageBedTask;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.service.IImageUploadService;
import com.weibo.freshcity.module.service.ImageUploadService;
import com.weibo.freshcity.module.util.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageUploadManager {
    /**
     * Set by the service connection and cleared when the service is lost. While it is null,
     * uploadTask() binds the service instead of sending.
     */
    static IImageUploadService imageUploadService;
    /**
     * Created and registered on the first bind and kept registered afterwards.
     */
    private static UploadResultReceiver resultReceiver;
    private static final Application application;
    /**
     * Guards both cache reads and cache writes. When it is false, every upload goes to the
     * service.
     */
    private static boolean cacheEnabled = true;
    /**
     * Maps each pending task to the holder of every caller waiting on it. An entry is removed when
     * its outcome is posted: on success, on final failure or in a failAllTasks() sweep.
     */
    private static final Map<ImageBedTask, UploadTaskHolder> pendingTasks;
    /**
     * Holds successful results for optimized uploads, keyed by file path. rawImageCache holds the
     * unoptimized ones, so one path can have an entry in each map.
     */
    private static final Map<String, ImageBedCacheEntry> optimizedImageCache;
    private static final Map<String, ImageBedCacheEntry> rawImageCache;
    /**
     * Posted with a 10 s delay by scheduleUnbind() and removed by upload(), so a new task inside
     * that window keeps the binding.
     */
    private static final Runnable unbindRunnable;
    /**
     * Incremented once per upload() call, and the value is handed to each new ImageBedTask.
     */
    private static final AtomicInteger taskSequence;
    /**
     * Set while a sign request is in flight, so concurrent refreshSign() calls collapse into one
     * request. It is reset in both deliver() and onError().
     */
    private static boolean signRefreshing = false;
    private static final ServiceConnection serviceConnection;
    private static final Handler handler;
    /**
     * Holds the last sign fetched from the server. It is null until the first successful refresh,
     * so uploadTask() fetches a sign before it ever binds.
     */
    private static ImageBedSignModel cachedSign;
    /**
     * True between bindService() and onServiceConnected(), onServiceDisconnected() or a failed
     * bind, so repeated bindUploadService() calls start only one bind.
     */
    static boolean serviceBinding = false;
    
    /**
     * Every outcome is posted through handler, even cache hits and validation errors, so the
     * callback never runs inside this call. Because the cache is checked first, a cached result is
     * delivered even with no network.
     */
    public static void upload(String path, boolean imageOptimize, final UploadCallback callback) {
        File file = new File(path);
        ImageBedModel cachedResult = ImageUploadManager.getCachedResult(path, imageOptimize);
        if (cachedResult != null) {
            ImageUploadManager.postSuccess(callback, cachedResult);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            ImageUploadManager.postError(callback, -1003);
            return;
        }
        if (!file.exists()) {
            ImageUploadManager.postError(callback, -1004);
            return;
        }
        // The size limit applies only to raw uploads. 20971520 bytes is 20 MiB, so a 25 MiB file
        // gets -1005 without optimization but passes with imageOptimize.
        if (!imageOptimize && file.length() >= 20971520L) {
            ImageUploadManager.postError(callback, -1005);
            return;
        }
        final ImageBedTask task = new ImageBedTask(path, imageOptimize, taskSequence.incrementAndGet());
        // When an equal task is already pending, its holder is reused and this callback joins it,
        // so one result notifies every caller.
        UploadTaskHolder mutilCallbackHolder = pendingTasks.get(task);
        if (mutilCallbackHolder == null) {
            mutilCallbackHolder = new UploadTaskHolder();
            pendingTasks.put(task, mutilCallbackHolder);
        }
        mutilCallbackHolder.callbacks.add(callback);
        // Cancels a delayed unbind so the service stays bound for this task.
        handler.removeCallbacks(unbindRunnable);
        uploadTask(task);
    }
    
    /**
     * Advances a task one step: with no sign it requests one, with no service it binds, and
     * otherwise it hands the task to the service. The first two branches do not send the task; the
     * sign and bind callbacks resend all pending tasks later.
     */
    private static void uploadTask(final ImageBedTask task) {
        if (cachedSign == null) {
            refreshSign();
        }
        else if (imageUploadService == null) {
            bindUploadService();
        }
        else {
            try {
                imageUploadService.uploadImage(task.imgPath, task.imageOptimize, task.priority);
            }
            catch (RemoteException ex) {
                // Only this task fails; the other pending tasks stay registered.
                ImageUploadManager.postTaskError(pendingTasks.remove(task), -1006);
                ImageUploadManager.scheduleUnbind();
            }
        }
    }
    
    /**
     * Passes every pending task through uploadTask(), including tasks that were handed to the
     * service earlier.
     */
    private static void uploadAllPending() {
        for (final ImageBedTask task : pendingTasks.keySet()) {
            uploadTask(task);
        }
    }
    
    /**
     * Posts the code to every waiting holder, empties pendingTasks and then schedules the unbind.
     * The unbind fires only if a service is bound.
     */
    private static void failAllTasks(final int code) {
        if (pendingTasks.size() == 0) {
            return;
        }
        for (final Map.Entry<ImageBedTask, UploadTaskHolder> entry : pendingTasks.entrySet()) {
            ImageUploadManager.postTaskError(entry.getValue(), code);
        }
        pendingTasks.clear();
        scheduleUnbind();
    }
    
    /**
     * Called when the binding drops or the binder dies. A rebind starts only while tasks are
     * waiting, and onServiceConnected() then resends them.
     */
    static void handleServiceLost() {
        imageUploadService = null;
        if (pendingTasks.size() > 0) {
            bindUploadService();
        }
    }
    
    /**
     * Always cancels any earlier unbind first. It rearms the unbind for 10000 ms only when nothing
     * is pending and a service is bound, so the latest call decides.
     */
    private static void scheduleUnbind() {
        handler.removeCallbacks(unbindRunnable);
        if (pendingTasks.size() == 0 && imageUploadService != null) {
            handler.postDelayed(unbindRunnable, 10000L);
        }
    }
    
    /**
     * Together with the serviceBinding flag, synchronized makes concurrent callers start a single
     * bindService(). If bindService() returns false, the flag is reset so a later call can try
     * again, and every pending task fails with -1006.
     */
    private static synchronized void bindUploadService() {
        if (serviceBinding) {
            return;
        }
        serviceBinding = true;
        if (resultReceiver == null) {
            resultReceiver = new UploadResultReceiver();
            application.registerReceiver(resultReceiver, new IntentFilter("action_image_upload_result"));
        }
        if (!application.bindService(new Intent(application, ImageUploadService.class), serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceBinding = false;
            failAllTasks(-1006);
        }
    }
    
    /**
     * Runs right after the service connects: it pushes the cached sign to the service, then sends
     * all pending tasks. Any exception here, not only a RemoteException, fails every pending task
     * with -1006.
     */
    static void uploadWithSign() {
        try {
            imageUploadService.updateSign(cachedSign.uid, cachedSign.appid, cachedSign.ent, cachedSign.sign, cachedSign.time);
            uploadAllPending();
        }
        catch (Exception e) {
            failAllTasks(-1006);
        }
    }
    
    /**
     * Requests a new upload sign from the server. On success with data, the sign is pushed to a
     * bound service and all pending tasks are resent; with no service, uploadAllPending() reaches
     * bindUploadService() instead. Null data or an unexpected error code fails everything with
     * -1002, and an invalid session fails everything with -1007.
     */
    public static synchronized void refreshSign() {
        if (signRefreshing) {
            return;
        }
        signRefreshing = true;
        RequestParams params = new RequestParams();
        String url = RequestSigner.buildSignedUrl(ApiUrls.imageBedSign, params);
        LogUtil.logInfo("ImageUploadManager", "refresh image upload sign.");
        new TypedApiRequest<ImageBedSignModel>(url) {
            @Override
            protected void deliver(ApiResponse<ImageBedSignModel> response, ErrorCode errorCode) {
                // Cleared before the result is handled, so any later retry can start a new
                // request.
                signRefreshing = false;
                switch (errorCode) {
                    case SUCCESS: {
                        cachedSign = response.data;
                        LogUtil.logInfo("ImageUploadManager", "refresh sign success: " + cachedSign);
                        if (cachedSign == null) {
                            failAllTasks(-1002);
                            break;
                        }
                        if (imageUploadService != null) {
                            try {
                                imageUploadService.updateSign(cachedSign.uid, cachedSign.appid, cachedSign.ent, cachedSign.sign, cachedSign.time);
                                uploadAllPending();
                            }
                            catch (RemoteException e) {
                                failAllTasks(-1006);
                            }
                            break;
                        }
                        // With no service yet, each pending task goes through uploadTask(). The
                        // first call starts the bind, and later calls stop at the serviceBinding
                        // guard.
                        uploadAllPending();
                        break;
                    }
                    case INVALID_SESSION_ID: {
                        LogUtil.logWarn("refresh sign error session.");
                        failAllTasks(-1007);
                        break;
                    }
                    default: {
                        LogUtil.logWarn("refresh sign error.");
                        failAllTasks(-1002);
                        break;
                    }
                }
            }
            
            @Override
            protected void onError(RequestError error) {
                signRefreshing = false;
                LogUtil.logWarn("refresh sign error.", error);
                failAllTasks(-1002);
            }
        }.execute();
    }
    
    /**
     * Stores the result together with the file's current length, which getCachedResult() compares
     * later.
     */
    private static void cacheResult(String path, boolean imageOptimize, ImageBedModel body) {
        if (cacheEnabled) {
            if (imageOptimize) {
                optimizedImageCache.put(path, new ImageBedCacheEntry(path, true, body));
            }
            else {
                rawImageCache.put(path, new ImageBedCacheEntry(path, false, body));
            }
        }
    }
    
    static {
        // Reads FreshCityApplication.instance, so this class must not load before the application
        // instance is set.
        pendingTasks = new ConcurrentHashMap<ImageBedTask, UploadTaskHolder>();
        taskSequence = new AtomicInteger(0);
        serviceConnection = new ImageUploadServiceConnection();
        handler = FreshCityApplication.instance.mainHandler;
        application = FreshCityApplication.instance;
        optimizedImageCache = new ArrayMap<String, ImageBedCacheEntry>();
        rawImageCache = new ArrayMap<String, ImageBedCacheEntry>();
        // Unbinds the upload service once no task is pending.
        unbindRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked again at run time because the state may have changed during the delay.
                if (pendingTasks.size() == 0 && imageUploadService != null) {
                    application.unbindService(serviceConnection);
                }
            }
        };
    }
    
    /**
     * Returns a result only when an entry exists under the same optimize flag and the file length
     * still matches. For example, an entry cached at 204800 bytes misses once the file is 204900
     * bytes, and the file is uploaded again. An edit that keeps the length the same still hits.
     */
    private static ImageBedModel getCachedResult(String path, boolean imageOptimize) {
        if (!cacheEnabled) {
            return null;
        }
        ImageBedCacheEntry cache = null;
        if (imageOptimize) {
            cache = optimizedImageCache.get(path);
        }
        else {
            cache = rawImageCache.get(path);
        }
        if (cache == null || cache.fileLength != new File(path).length()) {
            return null;
        }
        return cache.model;
    }
    
    /**
     * Single-callback variant used for cache hits and upfront checks; the task variants below
     * notify every caller in a holder.
     */
    private static void postError(final UploadCallback callback, final int error) {
        handler.post(UploadErrorRunnable.create(callback, error));
    }
    
    private static void postSuccess(final UploadCallback callback, final ImageBedModel model) {
        handler.post(UploadSuccessRunnable.create(callback, model));
    }
    
    private static void postTaskError(final UploadTaskHolder mutilCallbackHolder, final int error) {
        handler.post(TaskErrorRunnable.create(mutilCallbackHolder, error));
    }
    
    private static void postTaskSuccess(final UploadTaskHolder mutilCallbackHolder, final ImageBedModel model) {
        handler.post(TaskSuccessRunnable.create(mutilCallbackHolder, model));
    }
    
    /**
     * Both methods are invoked only from runnables posted on handler.
     */
    public interface UploadCallback
    {
        void onError(final int errorCode);
        
        void onSuccess(final ImageBedModel result);
    }
    
    /**
     * Receives result broadcasts from the upload service. A result with an empty pid is a failure;
     * any other result is a success that is cached and delivered. Results for tasks no longer
     * pending, for example after failAllTasks(), are ignored.
     */
    private static class UploadResultReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            ImageBedModel model = intent.getParcelableExtra("key_result");
            if (model != null) {
                // Rebuilt from the result's path and optimize flag so it can find the entry
                // created in upload().
                ImageBedTask task = new ImageBedTask(model.localPath, model.imageOptimize);
                UploadTaskHolder mutilCallbackHolder = pendingTasks.get(task);
                if (mutilCallbackHolder != null) {
                    if (TextUtils.isEmpty(model.pid)) {
                        // These errors get up to two retries with a refreshed sign.
                        if ((model.errorCode == -15 || model.errorCode == -1 || model.errorCode == -1002) && mutilCallbackHolder.retryCount < 2) {
                            // For example, a first -15 failure raises retryCount to 1 and a second
                            // raises it to 2; the third failure is posted to the callers. The
                            // refreshed sign, on success, resends every pending task, not just
                            // this one.
                            ++mutilCallbackHolder.retryCount;
                            refreshSign();
                        }
                        else {
                            pendingTasks.remove(task);
                            ImageUploadManager.postTaskError(mutilCallbackHolder, model.errorCode);
                            ImageUploadManager.scheduleUnbind();
                        }
                    }
                    else {
                        pendingTasks.remove(task);
                        ImageUploadManager.postTaskSuccess(mutilCallbackHolder, model);
                        ImageUploadManager.scheduleUnbind();
                        // Caches under the path reported in the result.
                        ImageUploadManager.cacheResult(task.imgPath, task.imageOptimize, model);
                    }
                }
            }
        }
    }
    
    /**
     * Groups every caller waiting on one task and counts the sign-refresh retries for that task.
     */
    static class UploadTaskHolder
    {
        List<UploadCallback> callbacks;
        int retryCount;
        
        private UploadTaskHolder() {
            // A copy-on-write list lets upload() add a callback while a posted runnable iterates
            // the list.
            this.callbacks = new CopyOnWriteArrayList<UploadCallback>();
            this.retryCount = 0;
        }
    }
    
    /**
     * fileLength is read from disk when the entry is made, and a later mismatch invalidates the
     * entry.
     */
    private static class ImageBedCacheEntry
    {
        String path;
        boolean optimize;
        ImageBedModel model;
        long fileLength;
        
        ImageBedCacheEntry(String path, boolean optimize, ImageBedModel model) {
            this.path = path;
            this.optimize = optimize;
            this.fileLength = new File(path).length();
            this.model = model;
        }
    }
}
