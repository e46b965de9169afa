/*
 * Uploads images through a bound service with limited concurrency. Tasks wait in pendingTasks, and
 * dispatchTasks moves up to maxConcurrent of them into runningTasks and starts each one through
 * startUpload. When no sign model is set, every task is failed with error -1002. Results go out as
 * "ACTION_IMAGE_BED_UPLOAD_RESULT" broadcasts with an ImageBedModel under "KEY_RESULT", tagged
 * with the task's local path and optimize flag. onTaskFinished frees a slot and dispatches more.
 * optimizeImage decodes, rotates and compresses a file, and onDestroy ends the whole process after
 * a 500 ms delay.
 */
package com.weibo.freshcity.module.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.entity.ImageBedModel;
import com.weibo.freshcity.data.entity.ImageBedSignModel;
import com.weibo.freshcity.data.entity.ImageBedTask;
import com.weibo.freshcity.module.utils.ImageUtils;
import com.weibo.freshcity.module.utils.LogUtils;
import com.weibo.freshcity.module.utils.UiUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

public class ImageBedService extends Service {


    /**
     * The default is 1, and onCreate sets the real limit from the screen size.
     */
    int maxConcurrent = 1;
    /**
     * While this is null, startUpload fails every running and queued task with -1002.
     */
    ImageBedSignModel signModel;
    PriorityBlockingQueue<ImageBedTask> pendingTasks = new PriorityBlockingQueue<>();
    Set<ImageBedTask> runningTasks = new HashSet<>();
    /**
     * Guards pendingTasks and runningTasks during dispatch and completion.
     */
    private final Object lock = new Object();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new ImageBedBinder that wraps this service.
        return new ImageBedBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("ImageBedService.onCreate");
        Point screen = UiUtils.getScreenSize(FreshCityApplication.instance);
        // For example, 1080x1920 gives 2,073,600 pixels, which meets the threshold and allows 2
        // uploads. 720x1280 gives 921,600 pixels, which allows 1.
        if (screen.x * screen.y >= 1080 * 1920) {
            // 大屏
            maxConcurrent = 2;
        } else {
            // 小屏
            maxConcurrent = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("ImageBedService.onDestroy");
        // The exit is posted on the application handler, so onDestroy returns before the process
        // ends.
        FreshCityApplication.instance.handler.postDelayed(ImageBedService::killProcess, 500L);
    }

    final void dispatchTasks() {
        synchronized (lock) {
            // The number of free slots. With a limit of 2 and 1 task running, one task is polled.
            int pollNum = maxConcurrent - runningTasks.size();
            if (pollNum <= 0 || pendingTasks.size() == 0) {
                return;
            }
            for (int i = 0; i < pollNum; i++) {
                ImageBedTask task = pendingTasks.poll();
                if (task == null) {
                    return;
                }
                runningTasks.add(task);
                // This runs while holding lock. The synchronized block in startUpload re-enters
                // it, because Java monitors are reentrant.
                startUpload(task);
            }
        }
    }

    private void startUpload(ImageBedTask task) {
        // Without a sign model the current task and every queued task get error -1002 before the
        // queues are cleared. The dispatch loop then polls null and ends.
        if (signModel == null) {
            sendErrorResult(task, -1002);
            for (ImageBedTask pending : pendingTasks) {
                sendErrorResult(pending, -1002);
            }
            synchronized (lock) {
                pendingTasks.clear();
                runningTasks.clear();
            }
        } else {
            new UploadTask(ImageBedService.this, task).execute();
        }
    }

    private void sendErrorResult(ImageBedTask task, int errorCode) {
        // The error result carries only the code, the local path and the optimize flag, so it can
        // be matched back to its request.
        Intent intent = new Intent("ACTION_IMAGE_BED_UPLOAD_RESULT");
        ImageBedModel model = new ImageBedModel();
        model.setErrorCode(errorCode);
        model.setLocalPath(task.imgPath);
        model.setImageOptimize(task.imageOptimize);
        intent.putExtra("KEY_RESULT", model);
        sendBroadcast(intent);
    }

    private void sendResult(ImageBedTask task, ImageBedModel model) {
        Intent intent = new Intent("ACTION_IMAGE_BED_UPLOAD_RESULT");
        // Adds the task's path and flag to the model the caller already filled in.
        model.setLocalPath(task.imgPath);
        model.setImageOptimize(task.imageOptimize);
        intent.putExtra("KEY_RESULT", model);
        sendBroadcast(intent);
    }

    final void onTaskFinished(ImageBedTask task) {
        synchronized (lock) {
            runningTasks.remove(task);
            // Removes the finished task and refills the freed slot within the same lock.
            dispatchTasks();
        }
    }

    private OptimizedImage optimizeImage(String path) {
        Point screen = UiUtils.getScreenSize(FreshCityApplication.instance);
        int maxPixels = screen.x * screen.y;
        // For example, a 1080x1920 screen is capped to 1,440,000 pixels, while a 720x1280 screen
        // keeps 921,600.
        if (maxPixels > 1440000) {
            maxPixels = 1440000;  // 不能超过1200 * 1200
        }
        int sampleSize = ImageUtils.computeSampleSize(path, -1, maxPixels);
        OptimizedImage image = decodeAndCompress(path, sampleSize);
        if (image == null) {
            // 压缩失败，试一次2倍减采样率
            image = decodeAndCompress(path, sampleSize * 2);
        }
        // Null means both the original sample size and the doubled one failed, for example 2 and
        // then 4.
        return image;
    }

    private OptimizedImage decodeAndCompress(String path, int targetSampleSize) {
        Bitmap bitmap = ImageUtils.decodeBitmap(path, targetSampleSize);
        if (bitmap == null) {
            return null;
        }

        int degree = ImageUtils.readDegree(path);
        if (degree != 0) {
            // Rotating before compressing makes the stored width and height match the rotated
            // image.
            bitmap = ImageUtils.rotateBitmap(bitmap, degree);
        }
        if (bitmap == null) {
            return null;
        }

        byte[] data = ImageUtils.compress(bitmap, 512000L, 50, true);
        // A null from compress makes this attempt fail, which triggers the doubled-sample retry in
        // optimizeImage.
        if (data == null) {
            LogUtils.debug("imageOptimize, data null, target sampleSize: " + targetSampleSize + ", path: " + path);
            return null;
        } else {
            LogUtils.debug("imageOptimize, data len: " + data.length + ", degree: " + degree + ", target sampleSize: " + targetSampleSize + " ,path: " + path);
            return new OptimizedImage(data, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    static void killProcess() {
        System.exit(0);
        // This line runs only if System.exit returns, which it does not do normally.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


}
