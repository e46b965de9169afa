/*
 * Publishes queued "fresh" drafts (FreshDBModel) one at a time. Drafts arrive in the start
 * intent's "fresh_data" list and become PublishTask entries in a priority queue. publishNext takes
 * the next task and checks that its image files exist. It uploads images that have no pid yet
 * through ImageUploader, or goes straight to requestPublish when none are missing, which sends a
 * PublishRequest. publishSuccess and publishFail both end the task through onTaskFinished, which
 * clears currentTask and starts the next one. Stop requests wait until the running task finishes.
 */
package com.weibo.freshcity.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.ImageUploader;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.BonusNotifier;
import com.weibo.freshcity.data.event.FreshPublishFailEvent;
import com.weibo.freshcity.data.event.FreshPublishSuccessEvent;
import com.weibo.freshcity.data.model.FreshDBModel;
import com.weibo.freshcity.data.model.FreshImageModel;
import com.weibo.freshcity.data.model.PublishFreshResult;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.db.FreshDao;
import com.weibo.freshcity.ui.activity.MyPublishActivity;
import com.weibo.freshcity.ui.view.AlertDialogBuilder;
import com.weibo.freshcity.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发鲜facade，管理整个发鲜流程和任务，上传事件由他串联执行
 */
public class FreshPublishService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the service exists.
     */
    public static FreshPublishService sInstance;
    /**
     * Besides holding queued tasks, this queue is the monitor that guards currentTask and
     * stopWhenIdle. Tasks come out in PublishTask's natural ordering.
     */
    private final PriorityBlockingQueue<PublishTask> pendingTasks = new PriorityBlockingQueue<>();
    /**
     * Null when no task is running; publishNext uses it as the busy flag.
     */
    PublishTask currentTask;
    /**
     * Once set, the next finished task stops the service instead of starting the next queued task.
     */
    private boolean stopWhenIdle;

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        sInstance = null;
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start command cancels any earlier stop request, so tasks added now are not dropped
        // after the current one.
        stopWhenIdle = false;
        if (intent != null) {
            ArrayList<FreshDBModel> freshList = intent.getParcelableArrayListExtra("fresh_data");
            if (freshList != null) {
                synchronized (pendingTasks) {
                    for (FreshDBModel model : freshList) {
                        PublishTask task = new PublishTask(model);
                        // A draft equal to the running task or to one already queued is skipped,
                        // so starting the service twice with the same draft publishes it once.
                        if (!task.equals(currentTask) && !pendingTasks.contains(task)) {
                            pendingTasks.offer(task);
                        }
                    }
                }
                // Does nothing while a task is running; the new tasks wait for onTaskFinished.
                publishNext();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void publishNext() {
        synchronized (pendingTasks) {
            // Checked under the lock so two callers cannot both poll and start tasks at once.
            if (currentTask != null) {
                return;
            }
            if (pendingTasks.size() > 0) {
                currentTask = pendingTasks.poll();
            } else {
                stopIfIdle();
                return;
            }
        }
        List<FreshImageModel> images = new ArrayList<>();
        for (FreshImageModel image : currentTask.model.getImages()) {
            File file = new File(image.getLocalPath());
            // A single missing local file fails the whole draft; no images are uploaded and no
            // request is sent.
            if (!file.exists()) {
                publishFail(currentTask.model, getString(R.string.publish_error_img_not_found));
                return;
            }
            // Images that already have a pid were uploaded earlier and are not sent again. For
            // example, with 3 images of which 1 has a pid, 2 uploads start.
            if (TextUtils.isEmpty(image.getPid())) {
                images.add(image);
            }
        }

        new StringBuilder("start publish, id: ").append(currentTask.model.getId()).append(", img num: ").append(images.size());
        if (images.size() == 0) {
            requestPublish();
        } else {
            // All uploads of one draft start at once and share this counter and the image list,
            // one UploadCallback per image.
            AtomicInteger count = new AtomicInteger(0);
            for (FreshImageModel image : images) {
                ImageUploader.upload(image.getLocalPath(), new UploadCallback(this, count, image, images));
            }
        }
    }

    final void requestPublish() {
        FreshDBModel model = currentTask.model;
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        // The draft must belong to the logged-in user; a logout or account switch since the draft
        // was saved fails the task.
        if (userInfo == null || userInfo.getId() != model.getUserId()) {
            publishFail(model, getString(R.string.publish_error));
            return;
        }

        ArticlePOI poi = model.getPoi();

        HashMap<String, String> params = new HashMap<>();
        params.put("content", model.getContent());
        // A POI with a positive id is sent by id alone; otherwise its coordinates, name and
        // address describe a new place.
        if (poi.getId() > 0) {
            params.put("pid", String.valueOf(poi.getId()));
        } else {
            params.put("lon", String.valueOf(poi.getLon()));
            params.put("lat", String.valueOf(poi.getLat()));
            params.put("place", poi.getName());
            params.put("address", poi.getAddress());
        }
        JSONArray imageJsonArray = new JSONArray();
        for (FreshImageModel imageModel : model.getImages()) {
            String foreignId = imageModel.getPid(), description = imageModel.getText();
            int width = imageModel.getWidth(), height = imageModel.getHeight();
            // A missing caption is sent as an empty string rather than omitted.
            if (description == null) {
                description = "";
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("pid", foreignId);
                obj.put("text", description);
                obj.put("width", width);
                obj.put("height", height);
                imageJsonArray.put(obj);
            } catch (JSONException e) {
            }
        }
        params.put("images", imageJsonArray.toString());
        ApiUrlBuilder.addCommonParams(params, true);
        // siteId is put after the common params, so it replaces any siteId those params set.
        params.put("siteId", String.valueOf(model.getSiteId()));

        new StringBuilder("requestPublish， params：").append(params);

        PublishRequest request = new PublishRequest(this, ApiUrls.PUBLISH_FRESH, "", params);
        // The request is kept on the task so it stays reachable for as long as the task runs.
        currentTask.request = request;
        request.send();
    }

    final void publishFail(FreshDBModel model, String errorMsg) {
        new StringBuilder("publishFail, id: ").append(model.getId());
        // Status -2 is written both in memory and to the database, so the draft stays stored with
        // its failed status.
        model.setStatus(-2);
        ToastUtils.showText(errorMsg);
        FreshDao.updateStatus(model.getId(), -2);
        // The next task is started before the failure event is posted, so listeners already see
        // the updated queue.
        onTaskFinished();
        EventBusHelper.post(new FreshPublishFailEvent(model));
    }

    final void publishSuccess(FreshDBModel model, PublishFreshResult result, String tip) {
        new StringBuilder("publishSuccess, id: ").append(model.getId()).append(", ret: ").append(result);
        // A published draft is removed from the database; the success event still carries the
        // model.
        FreshDao.delete(model.getId());
        onTaskFinished();
        EventBusHelper.post(new FreshPublishSuccessEvent(result, model));
        // Status 6 shows the server's tip in a dialog on the current activity, if there is one;
        // the positive button opens the user's publish list.
        if (result.getFresh().getStatus() == 6) {
            if (!TextUtils.isEmpty(tip)) {
                Activity activity = FreshCityApplication.sInstance.getCurrentActivity();
                if (activity != null) {
                    try {
                        AlertDialogBuilder.with(activity)
                                .setMessage(tip)
                                .setNegativeButton(R.string.cancel, dialog -> dialog.dismiss())
                                .setPositiveButton(R.string.check, dialog -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(this, MyPublishActivity.class);
                                    // NEW_TASK is needed because the activity is started from the
                                    // service's context, not from an activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                })
                                .build()
                                .show();
                    } catch (Exception e) {
                    }
                }
            }
        } else if (model.isSyncWeibo()) {
            // An unbound Weibo account with a bonus result for publish type 1 or 4 gets only the
            // toast. In every other sync case, showBonus runs, and the toast appears only when
            // Weibo is bound or more drafts remain.
            if (!UserManager.getInstance().isWeiboBound() && result.isBonus()
                    && (model.getPublishType() == 1 || model.getPublishType() == 4)) {
                ToastUtils.showTextRes(R.string.publish_success);
            } else {
                // onTaskFinished has already moved to the next draft, so the count includes it.
                // For example, an unbound user with one more draft queued gets count 1, and so
                // sees the toast.
                if (UserManager.getInstance().isWeiboBound() || getPendingCount() > 0) {
                    ToastUtils.showTextRes(R.string.publish_success);
                }
                BonusNotifier.showBonus(result);
            }
        } else {
            ToastUtils.showTextRes(R.string.publish_success);
        }
    }

    final void onTaskFinished() {
        synchronized (pendingTasks) {
            // With a stop pending, the service stops after this task. currentTask is not cleared,
            // and any still-queued drafts are left unpublished.
            if (stopWhenIdle) {
                stopSelf();
            } else {
                currentTask = null;
                publishNext();
            }
        }
    }

    private void stopIfIdle() {
        synchronized (pendingTasks) {
            // The flag is set even when a task is running, so onTaskFinished stops the service
            // after that task instead of starting another.
            stopWhenIdle = true;
            if (currentTask == null) {
                stopSelf();
            }
        }
    }

    public final int getPendingCount() {
        // Counts the running task plus the queued ones; for example, one running and two queued
        // gives 3.
        return currentTask == null ? pendingTasks.size() : (pendingTasks.size() + 1);
    }

    /**
     * EventBus delivers String events here on the main thread; only "EVENT_STOP_PUBLISH_FRESH" is
     * acted on.
     */
    public void onEventMainThread(String action) {
        if ("EVENT_STOP_PUBLISH_FRESH".equals(action)) {
            stopIfIdle();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
