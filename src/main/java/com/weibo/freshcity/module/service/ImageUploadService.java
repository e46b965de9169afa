/*
 * Compresses and uploads images from a bindable service. Clients call uploadImage through the
 * binder, which queues an ImageBedTask unless an equal task is already pending or active.
 * dispatchPendingTasks moves tasks from the priority queue into the active set up to
 * maxConcurrentUploads. Each started task runs in a BackgroundTask that builds the image bytes,
 * signs the URL with the sign stored by updateSign, posts the bytes, and broadcasts an
 * ImageBedModel carrying either the result or an error code. onUploadFinished frees the slot and
 * dispatches again.
 */
package com.weibo.freshcity.module.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.weibo.common.task.BackgroundTask;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.data.entity.ImageBedSignModel;
import com.weibo.freshcity.data.model.ImageBedResultModel;
import com.weibo.freshcity.data.model.ImageBedTask;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.module.util.UiUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * 通过单独一个Service完成，图片压缩、图片上传
 */
public class ImageUploadService extends Service {

  /**
   * Shared by every upload, with a 30 s connect timeout and a 60 s read timeout.
   */
  private static OkHttpClient uploadClient = new OkHttpClient.Builder()
      .connectTimeout(30, TimeUnit.SECONDS)
      .readTimeout(60, TimeUnit.SECONDS)
      .build();

  private static MediaType formContentType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

  private ImageBedSignModel imageBedSign;

  /**
   * Defaults to 1. onCreate resets it from the screen size, and the binder can override it later.
   */
  private int maxConcurrentUploads = 1;

  /**
   * With no comparator given, poll order follows ImageBedTask's natural ordering.
   */
  private PriorityBlockingQueue<ImageBedTask> pendingTasks = new PriorityBlockingQueue();

  /**
   * The size of this set bounds the free upload slots, and its membership is part of the duplicate
   * check in uploadImage.
   */
  private Set<ImageBedTask> activeTasks = new HashSet<>();

  /**
   * Guards both collections. onUploadFinished calls dispatchPendingTasks while already holding the
   * lock, which works because Java monitors are reentrant.
   */
  private final Object lock = new Object();

  @Override
  public void onCreate() {
    super.onCreate();
    Point point = UiUtils.getScreenSize(FreshCityApplication.instance);
    // 1920*1080 is 2,073,600 pixels. A 1080x1920 screen qualifies for 2 uploads, while 720x1280
    // (921,600 pixels) gets 1.
    if (point.x * point.y >= 1920 * 1080) {
      maxConcurrentUploads = 2;
    } else {
      maxConcurrentUploads = 1;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Terminate this process shortly after the service is destroyed
    FreshCityApplication.instance.mainHandler.postDelayed(() -> {
      System.exit(0);
      android.os.Process.killProcess(android.os.Process.myPid());
    }, 500);
  }

  private void dispatchPendingTasks() {
    synchronized (lock) {
      // If the limit has been lowered below the active count, this is zero or negative and nothing
      // starts.
      int availableCount = maxConcurrentUploads - activeTasks.size();
      if (availableCount > 0 && pendingTasks.size() > 0) {
        for (int i = 0; i < availableCount; i++) {
          // The loop can ask for more tasks than are queued; once the queue is drained, poll
          // returns null and that iteration is skipped.
          ImageBedTask task = pendingTasks.poll();
          if (task != null) {
            activeTasks.add(task);
            startUpload(task);
          }
        }
      }
    }
  }

  private void startUpload(final ImageBedTask task) {
    if (imageBedSign == null) {
      // Without a sign, this task gets -1002, and every other pending and active task is dropped
      // without its own broadcast.
      broadcastError(task, -1002);
      //签名没有，清空缓存
      synchronized (lock) {
        pendingTasks.clear();
        activeTasks.clear();
      }
      return;
    }

    new BackgroundTask() {
      @Override
      protected void runInBackground() {
        DecodedImage decodedImage = null;
        // Optimised tasks are scaled and recompressed. Other tasks send the file bytes as they
        // are, with dimensions read from the image bounds, and fall back to recompression only on
        // OutOfMemoryError.
        if (task.imageOptimize) {
          decodedImage = decodeForUpload(task.imgPath);
        } else {
          try {
            BitmapFactory.Options bounds = ImageUtil.getImageBounds(task.imgPath);
            decodedImage =
                new DecodedImage(StorageUtils.readFileBytes(new File(task.imgPath)), bounds.outWidth,
                    bounds.outHeight);
          } catch (OutOfMemoryError memoryError) {
            LogUtil.logError(memoryError);
            System.gc();
            decodedImage = decodeForUpload(task.imgPath);
          }
        }

        if (decodedImage == null) {
          LogUtil.logError("decode img failed.");
          // Decode failure is reported as -1001. The slot is still released so the queue keeps
          // moving.
          broadcastError(task, -1001);
          onUploadFinished(task);
        } else {
          // The CRC32 covers exactly the bytes that are posted and is sent as the "cs" query
          // parameter.
          CRC32 checksum = new CRC32();
          checksum.update(decodedImage.data);
          long cs = checksum.getValue();
          ArrayMap<String, String> params = new ArrayMap<>();
          params.put("uid", String.valueOf(imageBedSign.uid));
          params.put("ent", imageBedSign.ent);
          params.put("appid", imageBedSign.appid);
          params.put("time", String.valueOf(imageBedSign.time));
          params.put("sign", imageBedSign.sign);
          params.put("cs", String.valueOf(cs));
          // The sign fields go into the query string, while the body carries the raw image bytes
          // under a form content type.
          String path =
              RequestSigner.appendQuery(ApiUrls.host("upload/interface/upload.php", "https://upload.images.example/interface/upload.php"), params);
          RequestBody requestBody = RequestBody.create(formContentType, decodedImage.data);
          Request request = new Request.Builder().url(path).post(requestBody).build();
          try {
            Response response = uploadClient.newCall(request).execute();
            if (response.isSuccessful()) {
              ImageBedResultModel result =
                  GsonUtil.fromJson(response.body().string(), ImageBedResultModel.class);
              if (result != null && result.pic != null && result.ret) {
                // The reported size is overwritten with the dimensions of the bytes actually sent,
                // for example the rotated and downsampled bitmap.
                result.pic.width = decodedImage.width;
                result.pic.height = decodedImage.height;
                broadcastResult(task, result.pic);
              } else if (result != null) {
                // A parsed reply that is not a success passes on the server's errno. Unparseable
                // replies, non-2xx responses and thrown exceptions all become -1000.
                broadcastError(task, result.errno);
              } else {
                broadcastError(task, -1000);
              }
            } else {
              // The body is closed here because the success branch consumes it through string()
              // instead.
              response.body().close();
              broadcastError(task, -1000);
            }
          } catch (Exception e) {
            broadcastError(task, -1000);
          }
          // Runs after every upload outcome, so a finished task always frees its slot.
          onUploadFinished(task);
        }
      }
    }.execute();
  }

  /**
   * Receivers get the error code together with the local path and optimise flag, so they can tell
   * which request failed.
   */
  private void broadcastError(ImageBedTask task, int error) {
    Intent intent = new Intent("action_image_upload_result");
    ImageBedModel imageBedModel = new ImageBedModel();
    imageBedModel.errorCode = error;
    imageBedModel.localPath = task.imgPath;
    imageBedModel.imageOptimize = task.imageOptimize;
    intent.putExtra("key_result", imageBedModel);
    sendBroadcast(intent);
  }

  private void broadcastResult(ImageBedTask task, ImageBedModel imageBedModel) {
    Intent intent = new Intent("action_image_upload_result");
    imageBedModel.localPath = task.imgPath;
    imageBedModel.imageOptimize = task.imageOptimize;
    intent.putExtra("key_result", imageBedModel);
    sendBroadcast(intent);
  }

  private void onUploadFinished(ImageBedTask task) {
    synchronized (lock) {
      activeTasks.remove(task);
      dispatchPendingTasks();
    }
  }

  /**
   * The pixel target is the smaller of the screen area and 1,440,000. A 1080x1920 screen gives
   * 1,440,000, while 720x1280 gives 921,600. If decoding fails, it retries once at twice the
   * sample size.
   */
  private static DecodedImage decodeForUpload(String path) {
    Point point = UiUtils.getScreenSize(FreshCityApplication.instance);
    int targetWidth = point.x;
    int targetHeight = point.y;
    int targetSize;
    int maxSize = 1200 * 1200;
    if (targetWidth * targetHeight < maxSize) {
      targetSize = targetWidth * targetHeight;
    } else {
      targetSize = maxSize;
    }

    int targetSampleSize = ImageUtil.getSampleSize(path, -1, targetSize);
    DecodedImage decodedImage = decodeWithSampleSize(path, targetSampleSize);
    if (decodedImage == null) {
      decodedImage = decodeWithSampleSize(path, targetSampleSize * 2);
    }
    return decodedImage;
  }

  private static DecodedImage decodeWithSampleSize(String path, int sampleSize) {
    Bitmap bitmap = ImageUtil.decodeScaledBitmap(path, sampleSize);
    if (bitmap == null) {
      return null;
    }

    // Rotation is applied before compression, so the width and height returned match the rotated
    // image.
    int degree = ImageUtil.readExifRotation(path);
    if (degree != 0) {
      bitmap = ImageUtil.rotateBitmap(bitmap, degree);
      if (bitmap == null) {
        return null;
      }
    }

    // Compression aims at 500*1024 = 512,000 bytes. A null result makes the caller retry at a
    // coarser sample size.
    byte[] imgData = ImageUtil.compressToSize(bitmap, 500 * 1024L, 50, true);
    if (imgData == null) {
      LogUtil.logInfo("optimize, data null, target sampleSize: " + sampleSize + ", path: " + path);
      return null;
    } else {
      LogUtil.logInfo("optimize, data len: " + imgData.length + ", degree: " + degree + ", target sampleSize: " + sampleSize + " ,path: " + path);
      return new DecodedImage(imgData, bitmap.getWidth(), bitmap.getHeight());
    }
  }

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    return new UploadBinder();
  }

  private static class DecodedImage {
    public byte[] data;
    public int width;
    public int height;

    public DecodedImage(byte[] data, int width, int height) {
      this.data = data;
      this.width = width;
      this.height = height;
    }
  }

  private class UploadBinder extends IImageUploadService.Stub {

    @Override
    public void uploadImage(String path, boolean optimized, int orderType) {
      // What counts as a duplicate depends on ImageBedTask's equality.
      ImageBedTask task = new ImageBedTask(path, optimized, orderType);
      synchronized (lock) {
        if ((!pendingTasks.contains(task)) && (!activeTasks.contains(task))) {
          pendingTasks.offer(task);
          dispatchPendingTasks();
        }
      }
    }

    @Override
    public void updateSign(int uid, String appid, String ent, String sign, long time) {
      // Must be called before uploads begin, because startUpload fails a task when no sign is set.
      imageBedSign = new ImageBedSignModel();
      imageBedSign.uid = uid;
      imageBedSign.appid = appid;
      imageBedSign.ent = ent;
      imageBedSign.sign = sign;
      imageBedSign.time = time;
    }

    @Override
    public void setMaxConcurrentUploads(int maxConcurrentNum) {
      // Setting the limit starts nothing by itself. A higher limit takes effect at the next
      // uploadImage or finished upload, and a lower one does not stop uploads already running.
      maxConcurrentUploads = maxConcurrentNum;
    }
  }
}
