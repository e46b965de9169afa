/*
 * Compresses and uploads images in the background, running at most maxConcurrent ImageUploadTask
 * jobs at once. Tasks wait in a priority queue, move into runningTasks when dispatched, and leave
 * through onTaskFinished, which dispatches more. Every result, success or error, is broadcast as
 * "ACTION_IMAGE_BED_UPLOAD_RESULT" with an ImageBedModel under "KEY_RESULT". The model carries the
 * local path and the optimize flag so receivers can match it to their image. Uploading needs
 * signModel; without it, all queued tasks fail with -1002. Clients bind through ImageBedBinder,
 * and destroying the service ends the whole process.
 */
package com.weibo.freshcity.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.data.model.ImageBedSignModel;
import com.weibo.freshcity.data.model.ImageBedTask;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.freshcity.utils.ImageUrlUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 图床后台服务，包含上传和压缩
 */
public class ImageBedService extends Service {
    /**
     * Must be set before dispatch; a null value makes dispatchTasks fail every task with -1002.
     */
    ImageBedSignModel signModel;
    /**
     * Upper bound on running uploads, chosen from screen size in onCreate.
     */
    int maxConcurrent = 1;
    PriorityBlockingQueue<ImageBedTask> pendingTasks = new PriorityBlockingQueue<>();
    /**
     * Tasks handed to ImageUploadTask that have not yet reported through onTaskFinished.
     */
    Set<ImageBedTask> runningTasks = new HashSet<>();
    /**
     * Guards pendingTasks and runningTasks together, so the count of free slots and the polling
     * agree.
     */
    final Object taskLock = new Object();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new ImageBedBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Point screenSize = ToastUtils.getScreenSize(FreshCityApplication.sInstance);
        // Compares against 1920 × 1080 = 2,073,600 pixels. A 1080×1920 screen allows 2 uploads; a
        // 720×1280 screen (921,600 pixels) allows 1.
        if (screenSize.x * screenSize.y >= 1920 * 1080) {
            maxConcurrent = 2;
        } else {
            maxConcurrent = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // terminate the process shortly after the service is destroyed
        FreshCityApplication.sInstance.handler.postDelayed(() -> {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 500l);
    }

    static CompressedImage prepareImage(String imgPath) {
        Point screenSize = ToastUtils.getScreenSize(FreshCityApplication.sInstance);
        // The decode target is the screen's pixel count capped at 1,440,000. For example,
        // 1080×1920 (2,073,600) is capped to 1,440,000, while 720×1280 uses 921,600.
        int pixels = screenSize.y * screenSize.x;
        int sampleSize = ImageUrlUtils.calculateSampleSize(imgPath, pixels < 1440000 ? pixels : 1440000);
        CompressedImage image = compressImage(imgPath, sampleSize);
        // retry with a coarser sample size when the first attempt fails
        return image == null ? compressImage(imgPath, sampleSize * 2) : image;
    }

    void onTaskFinished(ImageBedTask task) {
        synchronized (taskLock) {
            // Removing the task frees a slot, and dispatchTasks refills it from the queue under
            // the same lock.
            runningTasks.remove(task);
            dispatchTasks();
        }
    }

    void sendSuccessResult(ImageBedTask task, ImageBedModel model) {
        Intent intent = new Intent("ACTION_IMAGE_BED_UPLOAD_RESULT");
        // The server model is tagged with the task's path and optimize flag before broadcasting,
        // so the receiver knows which image it belongs to.
        model.setLocalPath(task.imgPath);
        model.setImageOptimize(task.imageOptimize);
        intent.putExtra("KEY_RESULT", model);
        sendBroadcast(intent);
    }

    final void dispatchTasks() {
        synchronized (taskLock) {
            // Free slots equal the limit minus running tasks. For example, with a limit of 2 and 1
            // running, one task is polled.
            int concurrent = maxConcurrent - runningTasks.size();
            if (concurrent <= 0 || pendingTasks.size() == 0) {
                return;
            }

            for (int i = 0; i < concurrent; ++i) {
                ImageBedTask task = pendingTasks.poll();
                if (task == null) {
                    break;
                }

                runningTasks.add(task);
                // A missing signature model fails this task and clears both collections instead of
                // uploading.
                if (signModel == null) {
                    // The error goes to this task and to every pending task before they are cleared,
                    // and the next poll returns null, ending the loop.
                    sendErrorResult(task, -1002);
                    for (ImageBedTask pending : pendingTasks) {
                        sendErrorResult(pending, -1002);
                    }
                    synchronized (this.taskLock) {
                        pendingTasks.clear();
                        runningTasks.clear();
                    }
                } else {
                    // Each dispatched task runs in its own ImageUploadTask, which gets the service
                    // so it can report back.
                    ImageUploadTask uploadTask = new ImageUploadTask(this, task);
                    uploadTask.execute();
                }
            }
        }
    }


    private void sendErrorResult(ImageBedTask task, int code) {
        Intent intent = new Intent("ACTION_IMAGE_BED_UPLOAD_RESULT");
        // A fresh model carries only the error code plus the task's path and optimize flag.
        ImageBedModel model = new ImageBedModel();
        model.setErrorCode(code);
        model.setLocalPath(task.imgPath);
        model.setImageOptimize(task.imageOptimize);
        intent.putExtra("KEY_RESULT", model);
        sendBroadcast(intent);
    }

    private static CompressedImage compressImage(String imgPath, int sampleSize) {
        // Any null step (decode, rotate or compress) returns null, which prepareImage treats as
        // the cue to retry at double the sample size.
        Bitmap bitmap = ImageUrlUtils.decodeBitmap(imgPath, sampleSize);
        if (bitmap == null) {
            return null;
        }

        int degree;//旋转角度
        degree = ImageUrlUtils.readDegree(imgPath);
        // The bitmap is rotated only when readDegree reports a non-zero angle, so the uploaded
        // bytes have the orientation applied.
        if (degree != 0) {
            bitmap = ImageUrlUtils.rotateBitmap(bitmap, degree);
            if (bitmap == null) {
                return null;
            }
        }

        byte[] rawData = ImageUrlUtils.compressToBytes(bitmap);
        if (rawData == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("imageOptimize, data null, target sampleSize: ").append(sampleSize).append(", path: ").append(imgPath);
            return null;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("imageOptimize, data len: ").append(rawData.length).append(", degree: ").append(degree)
                .append(", target sampleSize: ").append(sampleSize).append(" ,path: ").append(imgPath);

        // Width and height come from the final, possibly rotated bitmap, so they match the encoded
        // bytes.
        return new CompressedImage(rawData, bitmap.getWidth(), bitmap.getHeight());
    }
}
