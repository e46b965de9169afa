/*
 * Publishes queued posts one at a time. Each start intent delivers FreshDBModel records, and
 * addTasks turns them into PublishTask entries in a priority queue, skipping duplicates.
 * publishNext takes one task, checks that its image files exist, hands images without a pid to
 * ImageUploadManager with an UploadCallback, or calls publish directly, which builds the request
 * parameters and submits a PublishRequest. onPublishSuccess and onPublishFailed update the
 * database, post EventBus events and call resumeOrStop. currentTask, taskQueue and stopWhenEmpty
 * are shared state, and they are changed under the taskQueue monitor.
 */
package com.weibo.freshcity.module.service;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiConstants;
import com.weibo.freshcity.data.event.PublishFailEvent;
import com.weibo.freshcity.data.event.PublishSuccessEvent;
import com.weibo.freshcity.data.entity.FreshDBModel;
import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.entity.PublishFreshResult;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.db.FreshDBHelper;
import com.weibo.freshcity.module.manager.EventBusManager;
import com.weibo.freshcity.module.manager.ImageUploadManager;
import com.weibo.freshcity.module.manager.RequestParamsManager;
import com.weibo.freshcity.module.manager.WeiboSyncManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.UserManager;
import com.weibo.freshcity.module.utils.LogUtils;
import com.weibo.freshcity.module.utils.UiUtils;
import com.weibo.freshcity.ui.activity.MyPublishActivity;
import com.weibo.freshcity.ui.view.CustomDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreshPublishService extends Service {

    /**
     * The priority order comes from PublishTask's own ordering. The queue object is also the lock
     * that guards currentTask and stopWhenEmpty.
     */
    private final PriorityBlockingQueue<PublishTask> taskQueue = new PriorityBlockingQueue<PublishTask>();
    /**
     * The one task in flight. Null means idle, and publishNext starts a new task only while it is
     * null.
     */
    PublishTask currentTask;

    /**
     * Once true, the end of the current task stops the service instead of starting the next one.
     * onStartCommand resets it.
     */
    private boolean stopWhenEmpty;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not alive.
     */
    public static FreshPublishService instance;


    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        LogUtils.debug("FreshPublishService.onCreate");
        // Needed for onEventMainThread to receive the stop event. It is balanced by unregister in
        // onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
        LogUtils.debug("FreshPublishService.onDestroy");
        EventBusManager.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start command cancels an earlier stop request, so the records it brings are
        // actually published.
        stopWhenEmpty = false;
        // A null intent or a missing "fresh_data" extra adds nothing and leaves the queue as it
        // is.
        if (intent != null) {
            ArrayList<FreshDBModel> data = intent.getParcelableArrayListExtra("fresh_data");
            if (data != null) {
                addTasks(data);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void addTasks(ArrayList<FreshDBModel> datas) {
        synchronized (taskQueue) {
            for (FreshDBModel data : datas) {
                PublishTask task = new PublishTask(data);
                // Duplicates are found with PublishTask.equals. A record that is already running
                // or queued is dropped, so sending the same list twice publishes each record once.
                if (task.equals(currentTask) || taskQueue.contains(task)) {
                    continue;
                }
                taskQueue.offer(task);
            }
        }
        // This runs even when every record was skipped. publishNext returns at once if a task is
        // running, or marks stopping if nothing is queued.
        publishNext();
    }

    private void publishNext() {
        synchronized (taskQueue) {
            if (this.currentTask != null) {
                return;
            }
            // With nothing running and nothing queued, markStopping stops the service immediately.
            if (taskQueue.size() <= 0) {
                markStopping();
                return;
            }
            // Polling under the lock keeps two concurrent calls from both starting a task.
            currentTask = taskQueue.poll();
        }
        List<FreshImageModel> images = new ArrayList<FreshImageModel>();
        for (FreshImageModel image : currentTask.model.getImages()) {
            File f = new File(image.getLocalPath());
            // One missing local file fails the whole post. onPublishFailed then moves on to the
            // next task.
            if (!f.exists()) {
                onPublishFailed(currentTask.model, getString(R.string.publish_error_img_not_found));
                return;
            }
            // Images that already have a pid are not uploaded again. For example, with three
            // images of which one has a pid, two uploads start.
            if (TextUtils.isEmpty(image.getPid())) {
                images.add(image);
            }
        }
        LogUtils.debug("start publish, id: " + currentTask.model.getId() + ", img num: " + images.size());
        if (images.size() == 0) {
            publish();
        } else {
            // A single counter and the full pending list are shared by every callback of this
            // task.
            AtomicInteger count = new AtomicInteger(0);
            for (FreshImageModel image : images) {
                ImageUploadManager.upload(image.getLocalPath(), true, new UploadCallback(this, count, image, images));
            }
        }
    }

    final void publish() {

        FreshDBModel model = currentTask.model;
        // An invalid session is cleared, and the post fails without any request being sent.
        if (!UserManager.getInstance().isSessionValid()) {
            UserManager.getInstance().clearSession();
            onPublishFailed(model, getString(R.string.error_invalid_session_id));
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The post is only sent for the user who created it. If the logged-in account differs or
        // is missing, the post fails with a generic error.
        if (userInfo == null || userInfo.getId() != model.getUserId()) {
            LogUtils.error("publish fail! user account error!");
            onPublishFailed(model, getString(R.string.publish_error));
            return;
        }

        ArticlePOI p = model.getPoi();
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", model.getContent());
        // A known place with an id above 0 is sent by pid alone. Otherwise the raw coordinates,
        // name, address and area are sent.
        if (p.getId() > 0) {
            params.put("pid", String.valueOf(p.getId()));
        } else {
            params.put("lon", String.valueOf(p.getLon()));
            params.put("lat", String.valueOf(p.getLat()));
            params.put("place", p.getName());
            params.put("address", p.getAddress());
            params.put("areaName", p.getAreaName());
        }

        JSONArray images = new JSONArray();
        for (FreshImageModel image : model.getImages()) {
            String pid = image.getPid();
            int w = image.getWidth();
            int h = image.getHeight();
            // A null caption is sent as "", and an image whose JSON building throws is left out of
            // the array.
            String text = image.getText() == null ? "" : image.getText();
            JSONObject json = new JSONObject();
            try {
                json.put("pid", pid);
                json.put("text", text);
                json.put("width", w);
                json.put("height", h);
                images.put(json);
            } catch (JSONException e) {
            }
        }

        params.put("images", images.toString());

        RequestParamsManager.addCommonParams(params, true, true,true);

        // This put comes after addCommonParams, so it replaces any siteId that call may have
        // added.
        params.put("siteId", String.valueOf(model.getSiteId()));

        LogUtils.debug("requestPublish，" + " params：" + params);

        PublishRequest request = new PublishRequest(this, 1, ApiConstants.PUBLISH_FRESH, "", params);
        // The submitted request is stored on the task that is currently running.
        currentTask.request = request.submit();
    }


    final void onPublishFailed(FreshDBModel model, String errorMsg) {
        LogUtils.error("publishFail, id: " + model.getId());
        // The failed record stays in the database with status -2, both in memory and on disk. A
        // successful post deletes its row instead.
        model.setStatus(-2);
        UiUtils.showToast(errorMsg);
        FreshDBHelper.updateStatus(model.getId(), -2);
        // The next task is started before the failure event is posted.
        resumeOrStop();
        EventBusManager.post(new PublishFailEvent(model));
    }

    final void onPublishSuccess(FreshDBModel model, PublishFreshResult result, String tip) {
        LogUtils.debug("publishSuccess, id: " + model.getId() + ", ret: " + result);
        FreshDBHelper.delete(model.getId());
        resumeOrStop();
        EventBusManager.post(new PublishSuccessEvent(result, model));

        // 状态为 6 时用对话框展示返回的提示
        if (result.getFresh().getStatus() == 6) {
            // A status-6 result shows no toast. An empty tip shows nothing at all.
            if (!TextUtils.isEmpty(tip)) {
                showRetryDialog(tip);
            }
        } else {
            // 投稿成功
            if (model.isSyncWeibo()) {
                // Here && binds tighter than ||. The toast-only else branch runs when the user is
                // not following, the result has a bonus, and the publish type is 1 or 4; in that
                // case handleResult is skipped.
                if (UserManager.getInstance().isFollowing() || !result.isBonus() || model.getPublishType() != 1 && model.getPublishType() != 4) {
                    // getPendingCount runs after resumeOrStop. For the last task, currentTask is
                    // cleared and the queue is empty, so the count is 0 and no toast appears
                    // unless the user is following.
                    if (UserManager.getInstance().isFollowing() || getPendingCount() > 0) {
                        UiUtils.showToast(R.string.publish_success);
                    }
                    WeiboSyncManager.handleResult(result);
                } else {
                    UiUtils.showToast(R.string.publish_success);
                }
            } else {
                UiUtils.showToast(R.string.publish_success);
            }
        }
    }

    private void showRetryDialog(String errorMsg) {
        // The dialog is built on the service context. Cancel only dismisses it, while the positive
        // button opens MyPublishActivity.
        CustomDialog.builder(this).setMessage(errorMsg)
                .setNegativeButton(R.string.cancel, FreshPublishService::dismissDialog)
                .setPositiveButton(R.string.check, this::openMyPublish)
                .create().show();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final void openMyPublish(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this, MyPublishActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context such as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void resumeOrStop() {
        synchronized (taskQueue) {
            // After a stop request, queued tasks are left unpublished, and currentTask is not
            // cleared before stopSelf.
            if (stopWhenEmpty) {
                stopSelf();
            } else {
                // Clearing currentTask first lets the guard in publishNext admit the next task.
                currentTask = null;
                publishNext();
            }
        }
    }

    private void markStopping() {
        synchronized (taskQueue) {
            stopWhenEmpty = true;
            // While a task is in flight, the stop waits until resumeOrStop sees the flag.
            if (currentTask == null) {
                stopSelf();
            }
        }
    }

    public int getPendingCount() {
        // The running task counts as one. For example, 2 queued and 1 running gives 3. This method
        // reads the state without taking the lock.
        return currentTask == null ? taskQueue.size() : taskQueue.size() + 1;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String event) {
        // Other string events are ignored.
        if ("EVENT_STOP_PUBLISH_FRESH".equals(event)) {
            markStopping();
        }
    }

}
