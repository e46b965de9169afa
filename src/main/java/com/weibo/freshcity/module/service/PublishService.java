/*
 * Runs as a started service that publishes drafts one at a time. onStartCommand reads the
 * "draft_data" list, enqueueDrafts adds the drafts that are not already queued or running, and
 * publishNext takes the earliest task from a priority queue. For each task it checks the local
 * image files, uploads them through ImageUploadManager, swaps in the upload results, then sends a
 * fresh or article publish request built from the draft. Outcomes end in markPublishFailed or
 * markPublishSucceeded, which update the stored draft, post an event and call onTaskFinished to
 * move on. The queue, currentTask and stopPending are shared state, and the service stops once
 * nothing is queued or running.
 */
package com.weibo.freshcity.module.service;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ArticlePublish;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.model.ImageBedModel;
import com.weibo.freshcity.data.entity.PublishResult;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.event.DraftItemHolder;
import com.weibo.freshcity.data.event.PublishResultDraftHolder;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.DraftManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.ImageUploadManager;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.MyPublishActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.CreditToast;
import com.weibo.freshcity.ui.view.ListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the service exists.
     */
    public static PublishService instance;
    /**
     * Holds the pending tasks; poll returns the task that compareWith ranks lowest, which is the
     * earliest created draft.
     */
    private final PriorityBlockingQueue<PublishTask> queue = new PriorityBlockingQueue<>();
    /**
     * Set by onQueueEmpty and cleared by each onStartCommand; while set, onTaskFinished stops the
     * service instead of starting the next task.
     */
    private boolean stopPending;
    /**
     * The task being uploaded or published, or null when idle; publishNext starts nothing while it
     * is set, so at most one draft is in flight.
     */
    private PublishTask currentTask;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; work only arrives through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        EventBusHelper.register(this);

    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start request cancels any stop that an empty queue or the stop event requested
        // earlier.
        this.stopPending = false;

        if (intent != null) {
            ArrayList<Draft> drafts = intent.getParcelableArrayListExtra("draft_data");
            if (drafts != null) {
                enqueueDrafts(drafts);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void enqueueDrafts(ArrayList<Draft> drafts) {
        synchronized (queue) {
            for (Draft draft : drafts) {
                PublishTask task = new PublishTask(draft);

                // Tasks compare equal by draft, so a draft that is already running or queued is
                // skipped rather than published twice.
                if (!task.equals(currentTask) && !queue.contains(task)) {
                    queue.offer(task);
                }
            }
        }

        // Called outside the lock; it does nothing if a task is already running.
        publishNext();
    }

    private void publishNext() {
        final List<String> images;

        synchronized (this.queue) {
            if (currentTask != null) {
                // wait until current publish finished
                return;
            }

            if (queue.size() <= 0) {
                // onQueueEmpty re-enters the queue lock, which Java monitors allow, and stops the
                // service because currentTask is null here.
                onQueueEmpty();
                return;
            }

            // Taking the task under the lock keeps two callers from claiming it at once.
            currentTask = queue.poll();
        }

        images = currentTask.draft.getLocalImages();

        for (String path : images) {
            // A single missing local file fails the whole draft before any upload starts.
            if (!new File(path).exists()) {
                markPublishFailed(currentTask.draft,
                        getString(R.string.publish_error_img_not_found));
                return;
            }
        }

        LogUtil.logInfo("PublishService", "start publish " + currentTask.draft.getClass() +
                ", id: " + currentTask.draft.getLocalId() + ", image num: " + images.size());

        if (images.size() == 0) {
            // Drafts with no local images skip the upload step.
            publishCurrent();
            return;
        }

        // The sign is refreshed once per draft, before any of its uploads.
        ImageUploadManager.refreshSign();
        // Counts finished uploads, whether they succeeded or failed; the callback that brings the
        // count to images.size() is the last one and decides the outcome, whichever upload it
        // belongs to.
        final AtomicInteger count = new AtomicInteger(0);
        // Set when any upload reports the invalid session error, so that the last callback logs
        // out instead of reporting a plain upload failure.
        final AtomicBoolean failed = new AtomicBoolean(false);
        // Maps each local path to its upload result; setLocalImages receives this map only when
        // every path has an entry.
        final Map<String, ImageBedModel> uploaded = new ArrayMap<>();

        for (final String path : images) {
            ImageUploadManager.upload(path, true, new ImageUploadManager.UploadCallback() {
                @Override
                public void onSuccess(ImageBedModel result) {
                    int index = count.incrementAndGet();
                    LogUtil.logInfo("PublishService", "Upload image success, index " + index +
                            ", result " + result + ", image path " + path);

                    uploaded.put(path, result);

                    if (images.size() == index) {
                        // With three images, where two succeed and one fails with the invalid
                        // session code, the third callback sees index 3; if that callback is a
                        // success, allImagesUploaded is false and failed is true, so the user is
                        // logged out and asked to log in.
                        if (allImagesUploaded(images, uploaded)) {
                            currentTask.draft.setLocalImages(uploaded);
                            publishCurrent();
                        } else if (failed.get()) {
                            LoginManager.getInstance().logout();
                            showLogin();
                            markPublishFailed(currentTask.draft,
                                    getString(R.string.error_invalid_session_id));
                        } else {
                            markPublishFailed(currentTask.draft,
                                    getString(R.string.publish_error_img_upload_fail));
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    int index = count.incrementAndGet();
                    LogUtil.logWarn("PublishService", "upload image error, index " + index +
                            ", errorCode " + errorCode + ", image path " + path);

                    // invalid session
                    if (errorCode == -1007) {
                        failed.set(true);
                    }

                    // Reaching this point on the last callback means at least this upload failed,
                    // so the draft can only fail.
                    if (images.size() == index) {
                        if (failed.get()) {
                            LoginManager.getInstance().logout();
                            showLogin();
                            markPublishFailed(currentTask.draft,
                                    getString(R.string.error_invalid_session_id));
                        } else {
                            markPublishFailed(currentTask.draft,
                                    getString(R.string.publish_error_img_upload_fail));
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only if every path in list has a non-null result; an empty list gives true.
     */
    private boolean allImagesUploaded(List<String> list, Map<String, ImageBedModel> result) {
        for (String path : list) {
            if (result.get(path) == null) {
                return false;
            }
        }

        return true;
    }

    private void showLogin() {
        BaseActivity topActivity = FreshCityApplication.instance.getTopActivity();

        if (topActivity != null) {
            LoginFragment.showLogin(topActivity);
        }
    }

    private void publishCurrent() {
        final Draft draft = currentTask.draft;

        // A logged-out user fails with the invalid session message before any request is built.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().logout();
            markPublishFailed(draft, getString(R.string.error_invalid_session_id));
            return;
        }

        UserInfo user = LoginManager.getInstance().getUser();

        // The draft must belong to the logged-in account; a draft saved under another user id is
        // failed rather than published as the current user.
        if (user == null || user.xcid != draft.getUserId()) {
            LogUtil.logError("PublishService", "Publish failed! user account error!");
            markPublishFailed(draft, getString(R.string.publish_error));
            return;
        }

        String url;
        final Map<String, String> params;

        // Only fresh and article drafts have a publish endpoint; any other type fails.
        if (draft.getDraftType() == Draft.DRAFT_TYPE_FRESH) {
            url = ApiUrls.freshPublish;
            params = buildFreshParams();
        } else if (draft.getDraftType() == Draft.DRAFT_TYPE_ARTICLE) {
            url = ApiUrls.articlePublish;
            params = buildArticleParams();
        } else {
            markPublishFailed(draft, getString(R.string.publish_error));
            return;
        }

        // The request is kept on the task. Its callbacks read currentTask, which still points to
        // this task until markPublishFailed or markPublishSucceeded calls onTaskFinished.
        currentTask.request = new TypedApiRequest<PublishResult>(1, url,
                "") {
            @Override
            protected void onSuccess(PublishResult result) {
                handleResult(result);
            }

            @Override
            protected void deliver(ApiResponse response, ErrorCode code) {

            }

            @Override
            protected void onError(RequestError error) {
                markPublishFailed(currentTask.draft, getString(R.string.publish_error));
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            protected void handleResult(PublishResult result) {
                // The outcome is taken from the response code, not from whether result is null.
                ErrorCode code = ErrorCode.fromCode(response.code);
                Draft draft = currentTask.draft;

                switch (code) {
                    case SUCCESS:
                    case SUCCESS_WITH_MSG:
                        // A success code whose result has neither a fresh nor an article still
                        // counts as a failure, reported with the server message or with the code's
                        // default message.
                        if (result != null && (result.fresh != null || result.article != null)) {
                            markPublishSucceeded(draft, result, response.message);
                        } else {
                            String msg = TextUtils.isEmpty(response.message) ? code.getMessage() : response.message;
                            markPublishFailed(draft, msg);
                        }
                        break;
                    case INVALID_SESSION_ID:
                        LoginManager.getInstance().logout();
                        markPublishFailed(draft, getString(R.string.error_invalid_session_id));
                        showLogin();
                        break;
                    case FORBIDDEN:
                        markPublishFailed(draft, getString(R.string.publish_error_forbidden));
                        break;
                    case NO_BIND_WEIBO:
                        // Empty text makes markPublishFailed skip its toast, and the bind dialog
                        // is shown instead.
                        markPublishFailed(draft, "");
                        new LoginHelper().refreshUserInfo();
                        PublishManager.showBindWeiboDialog((ArticleDraft) draft);
                        break;
                    case NO_PERMISSION:
                        markPublishFailed(draft, getString(R.string.publish_article_no_permission));
                        new LoginHelper().refreshUserInfo();
                        break;
                    default:
                        String msg = TextUtils.isEmpty(response.message) ? code.getMessage() : response.message;
                        markPublishFailed(draft, msg);
                        break;
                }
            }
        };

        currentTask.request.execute();
    }

    private Map<String, String> buildFreshParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        final FreshDraft freshDraft = (FreshDraft) currentTask.draft;
        ArticlePOI poi = freshDraft.poi;

        params.put("content", freshDraft.content);

        // A known place with a positive id is sent by id alone; otherwise the coordinates, name,
        // address and area name describe it.
        if (poi.id > 0) {
            params.put("pid", String.valueOf(poi.id));
        } else {
            params.put("lon", String.valueOf(poi.lon));
            params.put("lat", String.valueOf(poi.lat));
            params.put("place", poi.name);
            params.put("address", poi.address);
            params.put("area_name", poi.areaName);
        }

        JSONArray imagesJson = new JSONArray();

        // Each image becomes an object with pid, text, width and height. A null text is sent as an
        // empty string, and an image whose object throws JSONException is left out of the array.
        for (FreshImage image : freshDraft.images) {
            String pid = image.pid;
            int width = image.width;
            int height = image.height;
            String text = image.text == null ? "" : image.text;

            JSONObject object = new JSONObject();
            try {
                object.put("pid", pid);
                object.put("text", text);
                object.put("width", width);
                object.put("height", height);

                imagesJson.put(object);
            } catch (JSONException ignored) {
            }
        }

        params.put("images", imagesJson.toString());

        RequestSigner.addCommonParams(params);

        // site_id and topics are put after the common params, so they replace any value stored
        // under the same key.
        params.put("site_id", String.valueOf(freshDraft.siteId));

        // for topic additional param
        String value = joinTopicIds(freshDraft.topics);
        if (!TextUtils.isEmpty(value)) {
            params.put("topics", value);
        }

        return params;
    }

    private Map<String, String> buildArticleParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        ArticleDraft articleDraft = (ArticleDraft) currentTask.draft;
        ArticlePublish publish = new ArticlePublish(articleDraft);

        WeiboUserInfo weiboUserInfo = LoginManager.getInstance().getBindWeiboUser();
        // The Weibo sync fields are added only when a bound Weibo user exists and the draft asks
        // to sync.
        if (weiboUserInfo != null && articleDraft.isSyncWeibo()) {
            params.put("publish_weibo", "true");
            params.put("access_token", weiboUserInfo.getAccessToken());
        }

        // The article content travels as one JSON string that Gson builds from ArticlePublish.
        params.put("article_info", GsonUtil.toJson(publish));

        RequestSigner.addCommonParams(params);

        params.put("site_id", String.valueOf(articleDraft.siteId));

        // for topic additional param
        String value = joinTopicIds(articleDraft.topics);
        if (!TextUtils.isEmpty(value)) {
            params.put("topics", value);
        }

        return params;
    }

    /**
     * Joins topic ids with commas, so ids 3, 7 and 12 give "3,7,12"; an empty list gives an empty
     * string, and the callers then leave out the topics param.
     */
    private String joinTopicIds(List<Topic> topics) {
        String value = "";

        if (!ParseUtils.isEmpty(topics)) {
            StringBuilder builder = new StringBuilder();
            builder.append(topics.get(0).id);

            for (int i = 1, size = topics.size(); i < size; ++i) {
                builder.append(",");
                builder.append(String.valueOf(topics.get(i).id));
            }

            value = builder.toString();
        }

        return value;
    }


    /**
     * The status is set on the draft and saved through DraftManager, then the next task starts,
     * and only then is the DraftItemHolder event posted; the event uses the draft argument, so a
     * newly started task does not change what it reports.
     */
    private void markPublishFailed(Draft draft, String text) {
        draft.setStatus(Draft.STATUS_PUBLISH_FAIL);

        if (!TextUtils.isEmpty(text)) {
            UiUtils.showLongToast(text);
        }

        DraftManager.updateDraftStatus(draft, Draft.STATUS_PUBLISH_FAIL);

        onTaskFinished();

        EventBusHelper.post(new DraftItemHolder(draft));
    }

    /**
     * The draft is deleted from storage before the next task starts; the rest of this method only
     * affects what the user sees.
     */
    private void markPublishSucceeded(Draft draft, PublishResult result, String hint) {
        DraftManager.deleteDraft(draft);

        onTaskFinished();

        EventBusHelper.post(new PublishResultDraftHolder(result, draft));

        if (draft.getDraftType() == Draft.DRAFT_TYPE_FRESH) {
            // A fresh still under review shows the server hint in a dialog, if there is one, and
            // returns before the result handling and the credit toast.
            if (result.fresh != null && result.fresh.status == Fresh.STATUE_REVIEW) {
                if (!TextUtils.isEmpty(hint)) {
                    showRetryDialog(hint);
                }

                return;
            }

            // handlePublishResult runs for fresh drafts when no Weibo account is bound or when the
            // draft was set to sync.
            if (!LoginManager.getInstance().hasBindWeibo() || draft.isSyncWeibo()) {
                PublishManager.handlePublishResult(result);
            }
        }

        // The credit toast is skipped only when sync was requested without a bound Weibo account
        // and nothing else is left to publish; getPendingCount already counts the next task that
        // onTaskFinished may have started.
        if (draft.isSyncWeibo() && !LoginManager.getInstance().hasBindWeibo() &&
                getPendingCount() <= 0) {
            // do not show pointToast here
        } else {
            showCreditAdded(result.creditAdd);
        }

        // Synced articles get a second toast that reports, from result.isPublish, whether the
        // Weibo post went out.
        if (draft.getDraftType() == Draft.DRAFT_TYPE_ARTICLE && draft.isSyncWeibo()) {
            UiUtils.showToast(result.isPublish ? R.string.publish_to_weibo_success :
                    R.string.publish_to_weibo_fail);
        }
    }

    private void showCreditAdded(int creditAdd) {
        // Positive credit shows the credit toast and refreshes the notify counts; zero or negative
        // credit shows only the plain success toast.
        if (creditAdd > 0) {
            CreditToast.create()
                    .setTitle(R.string.publish_success2)
                    .setTextLine2(getString(R.string.credit_add, creditAdd))
                    .setImage(R.drawable.icon_point)
                    .show();

            NotifyCountManager.getInstance().refreshCounts();
        } else {
            UiUtils.showToast(R.string.publish_success2);
        }
    }

    private void showRetryDialog(String hint) {
        ListDialog.builder(this)
                .setMessage(hint)
                .setNegativeButton(R.string.cancel, DismissListener.getInstance())
                .setPositiveButton(R.string.check, OpenPublishListener.create(this))
                .create()
                .show();
    }

    void openMyPublish(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent intent = new Intent(this, MyPublishActivity.class);
        // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK, because
        // there is no activity task to join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void onTaskFinished() {
        synchronized (this.queue) {
            // When a stop is pending, the service stops here and currentTask stays set, so no
            // queued task is started.
            if (stopPending) {
                stopSelf();
            } else {
                // currentTask must be cleared before publishNext runs, since publishNext returns
                // early while it is set.
                currentTask = null;
                publishNext();
            }
        }
    }

    private void onQueueEmpty() {
        synchronized (this.queue) {
            // Stopping waits while a task runs; onTaskFinished then sees stopPending and stops the
            // service.
            stopPending = true;

            if (currentTask == null) {
                stopSelf();
            }
        }
    }

    public int getPendingCount() {
        // Counts the queued tasks plus the running one; two queued and one running give 3.
        return currentTask == null ? queue.size() : queue.size() + 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Other string events are ignored; this one asks for a stop after the running task, or at
        // once when the service is idle.
        if ("event_stop_publish".equals(event)) {
            onQueueEmpty();
        }
    }

    /**
     * Tasks are equal when their drafts are equal, which enqueueDrafts relies on to skip
     * duplicates, and compareWith orders them for the priority queue.
     */
    private static class PublishTask implements Comparable {
        Draft draft;
        /**
         * Set by publishCurrent once the publish request is built; it stays null while images
         * upload.
         */
        ApiRequest request;

        @Override
        public int compareTo(@NonNull Object o) {
            return compareWith((PublishTask) o);
        }

        public PublishTask(Draft draft) {
            this.draft = draft;
        }

        /**
         * Orders by create time strings compared lexicographically, then by local id; a negative
         * result puts this task first in the queue.
         */
        public int compareWith(@NonNull PublishTask task) {
            int result;

            // When either draft has no create time, only the local ids decide.
            if (!TextUtils.isEmpty(draft.getCreateTime())
                    && !TextUtils.isEmpty(task.draft.getCreateTime())) {
                result = draft.getCreateTime().compareTo(task.draft.getCreateTime());
                if (result != 0) {
                    return result;
                }
            }

            // The local id difference is cast to int; for ids 5 and 9 it gives -4, so the task
            // with id 5 goes first.
            return (int) (draft.getLocalId() - task.draft.getLocalId());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PublishTask that = (PublishTask) o;

            return !(draft != null ? !draft.equals(that.draft) : that.draft != null);

        }

        @Override
        public int hashCode() {
            return draft != null ? draft.hashCode() : 0;
        }
    }
}
