/*
 * Starts publishing flows and keeps the draft state of the UI in step with the background
 * `PublishService`. `init` registers one event-bus subscriber and restarts failed drafts for the
 * logged-in user. `publishDraft` saves a draft, checks login, network and Weibo binding, and hands
 * the draft to the service. Draft changes reach the registered `PublishListener`s through helpers
 * that run on the main thread, inline or through the main handler. Published results may then be
 * synced to Weibo, either directly or after a confirmation dialog. The mid from that post is
 * reported back to the server.
 */
package com.weibo.freshcity.module.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.weibo.common.net.model.RequestParams;
import com.weibo.common.task.BackgroundTask;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.PublishResult;
import com.weibo.freshcity.data.entity.PublishWeiboResult;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.event.DraftItemHolder;
import com.weibo.freshcity.data.event.PublishResultDraftHolder;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.bind.AccountBindManager;
import com.weibo.freshcity.module.database.ArticleDraftDao;
import com.weibo.freshcity.module.database.FreshDraftDao;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.service.PublishService;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.CityLocator;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.PublishFreshActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishManager {

    /**
     * The single subscriber currently on the event bus. `init` replaces it and `stopListening`
     * clears it, so two handlers are never registered at once.
     */
    private static PublishEventHandler eventHandler;
    /**
     * Package-private so that `NotifyDraftAddedTask` can iterate it. The copy-on-write set ignores
     * duplicate adds and allows adding or removing during notification.
     */
    static Set<PublishListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Main-thread handler that background callers use to reach listeners and show dialogs.
     */
    private static Handler handler = FreshCityApplication.instance.mainHandler;

    public static void startFresh(BaseActivity activity, int type) {
        startFresh(activity, type, null);
    }

    /**
     * 开始发布鲜事
     */
    public static void startFresh(Context context, int type, ArticlePOI poi) {
        PublishFreshActivity.start(context, null, poi, type);
    }

    /**
     * 开始发布指定鲜事草稿
     */
    public static void startFreshDraft(Context context, FreshDraft draft) {
        PublishFreshActivity.startWithDraft(context, draft);
    }

    /**
     * 鲜事规则
     */
    public static void openFreshRule(Context context) {
        WebViewActivity.startWithBrowser(context, ApiUrls.freshRuleH5, context.getString(R
                .string.fresh_rule), false);
    }

    public static void startFreshWithTopic(Context context, Topic topic, int type) {
        PublishFreshActivity.startWithTopic(context, topic, type);
    }

    /**
     * Opens `MainActivity` with the "tab" extra set to the string "1", not an int.
     */
    public static void openMyPublish(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("tab", String.valueOf(1));
        activity.startActivity(intent);
    }

    /**
     * Safe to call more than once: any previous handler is unregistered before the new one is
     * registered.
     */
    public static void init() {
        if (null != eventHandler) {
            EventBusHelper.unregister(eventHandler);
        }

        eventHandler = new PublishEventHandler();
        EventBusHelper.register(eventHandler);

        // Failed drafts are loaded off the main thread and passed to the service only when at
        // least one exists.
        new BackgroundTask() {

            @Override
            protected void runInBackground() {
                final ArrayList<Draft> drafts = getFailedDrafts();
                if (drafts.size() > 0) {
                    startPublishService(drafts);
                }
            }
        }.execute();
    }

    /**
     * Besides unregistering, posts the "event_stop_publish" string on the event bus for any
     * subscriber listening for it.
     */
    public static void stopListening() {
        if (null != eventHandler) {
            EventBusHelper.unregister(eventHandler);
            eventHandler = null;
        }

        EventBusHelper.post("event_stop_publish");
    }

    /**
     * 重发草稿
     */
    public static void publishDraft(final Draft draft) {
        // Logged out: the session is cleared, a toast and a login prompt appear, and the draft
        // keeps its status because nothing is saved.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().logout();
            UiUtils.showToast(R.string.login_failed);
            BaseActivity activity = FreshCityApplication.instance.getTopActivity();
            if (null != activity) {
                LoginFragment.showLogin(activity);
            }
            return;
        }

        // The status is set before the background save so the stored copy is marked as publishing.
        draft.setStatus(Draft.STATUS_PUBLISHING);

        new BackgroundTask() {

            @Override
            protected void runInBackground() {
                // If saving returns null, the caller's draft is used and given a local id from the
                // current time in milliseconds.
                Draft newDraft = DraftManager.saveDraft(draft);
                if (null == newDraft) {
                    newDraft = draft;
                    newDraft.setLocalId(System.currentTimeMillis());
                }

                // 如果没有绑定微博，设置同步到微博的默认值
                if (!LoginManager.getInstance().hasBindWeibo()) {
                    // Without a Weibo binding, sync defaults to on only when the service has
                    // nothing pending. For example, with 0 pending it is true, and with 2 pending
                    // it is false.
                    newDraft.setSyncWeibo(getPendingCount() == 0);
                }

                // 通知草稿添加
                notifyDraftAdded(newDraft);

                // 如果没有网络，保存为失败状态(不走下面的流程)
                if (!NetworkUtils.isConnected(application)) {
                    handler.post(() -> UiUtils.showToast(R.string.network_error));
                    // The failure is written to storage and to the in-memory draft, so listeners
                    // get the same status the database holds.
                    DraftManager.updateDraftStatus(newDraft, Draft.STATUS_PUBLISH_FAIL);
                    newDraft.setStatus(Draft.STATUS_PUBLISH_FAIL);
                    dispatchDraftAction(newDraft);
                    return;
                }

                // Article drafts cannot go out without a Weibo binding. They are marked failed and
                // the user is offered binding, which republishes the draft on success.
                if (newDraft.getDraftType() == Draft.DRAFT_TYPE_ARTICLE && !LoginManager
                        .getInstance().hasBindWeibo()) {
                    DraftManager.updateDraftStatus(newDraft, Draft.STATUS_PUBLISH_FAIL);
                    newDraft.setStatus(Draft.STATUS_PUBLISH_FAIL);
                    dispatchDraftAction(newDraft);
                    showBindWeiboDialog((ArticleDraft) newDraft);
                    return;
                }

                // The service receives a one-element list, the same extra format `init` uses for a
                // batch of failed drafts.
                ArrayList<Draft> drafts = new ArrayList<Draft>();
                drafts.add(newDraft);
                startPublishService(drafts);

            }
        }.execute();

    }

    /**
     * Posted to the main handler because `publishDraft` calls this from a background task. With no
     * top activity no dialog is shown.
     */
    public static void showBindWeiboDialog(ArticleDraft articleDraft) {
        BaseActivity activity = FreshCityApplication.instance.getTopActivity();
        if (null != activity) {
            handler.post(ShowBindWeiboDialogTask.create(activity, articleDraft));
        }
    }

    /**
     * @return 队列中需要发布和发布中的草稿
     */
    public static synchronized int getPendingCount() {
        // Counts the drafts queued or publishing. It returns 0 when the service has no live
        // instance.
        PublishService service = PublishService.instance;
        if (null == service) {
            return 0;
        } else {
            return service.getPendingCount();
        }
    }

    /**
     * Drafts travel as a parcelable list under "draft_data". Each call starts the service again
     * with a new intent.
     */
    private static void startPublishService(ArrayList<Draft> drafts) {
        Intent intent = new Intent(application, PublishService.class);
        intent.putParcelableArrayListExtra("draft_data", drafts);
        application.startService(intent);
    }

    /**
     * Returns an empty list unless the user is logged in and a site is selected. Otherwise it
     * merges fresh and article drafts for that user and site and sorts them with
     * `DraftManager.sortDrafts`.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Draft> getDraftsForSite() {
        Site site = SiteManager.getInstance().getSelectedSite();
        ArrayList<Draft> drafts = new ArrayList<Draft>();
        if (LoginManager.getInstance().isLoggedIn() && null != site) {
            List tempDrafts = FreshDraftDao.getDraftsByUserAndSite
                    (LoginManager.getInstance().getUser().xcid, site.siteId);
            drafts.addAll(tempDrafts);

            tempDrafts = ArticleDraftDao.getDraftsByUserAndSite(LoginManager.getInstance()
                    .getUser().xcid, site.siteId);
            drafts.addAll(tempDrafts);
            DraftManager.sortDrafts(drafts);
        }

        return drafts;
    }

    /**
     * Like `getDraftsForSite`, but takes failed drafts across all sites for the logged-in user.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Draft> getFailedDrafts() {
        ArrayList<Draft> drafts = new ArrayList<Draft>();
        if (LoginManager.getInstance().isLoggedIn()) {
            List tempDrafts = FreshDraftDao.getFailedDrafts(LoginManager.getInstance()
                    .getUser
                            ().xcid);
            drafts.addAll(tempDrafts);

            tempDrafts = ArticleDraftDao.getFailedDrafts(LoginManager.getInstance().getUser().xcid);
            drafts.addAll(tempDrafts);
            DraftManager.sortDrafts(drafts);
        }
        return drafts;
    }

    public static void addListener(PublishListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(PublishListener listener) {
        listeners.remove(listener);
    }

    /**
     * On the main thread listeners are called synchronously. From any other thread the call is
     * queued, so the listeners always run on the main thread.
     */
    private static void notifyDraftAdded(Draft draft) {
        final Runnable runnable = NotifyDraftAddedTask.create(draft);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 通知草稿更新
     */
    private static void dispatchDraftAction(Draft draft) {
        // Reports an updated draft. It follows the same threading rule as `notifyDraftAdded`, and
        // the event handler uses it for `DraftItemHolder` events.
        final Runnable runnable = () -> {
            for (PublishListener listener : listeners) {
                listener.onDraftUpdated(draft);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 通知草稿删除
     */
    public static void commitDraft(Draft draft) {
        // Only tells listeners the draft was removed. It does not delete anything from storage.
        final Runnable runnable = () -> {
            for (PublishListener listener : listeners) {
                listener.onDraftRemoved(draft);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Signals a wholesale change with no draft argument, with the same main-thread guarantee.
     */
    public static void notifyDraftsChanged() {
        final Runnable runnable = () -> {
            for (PublishListener listener : listeners) {
                listener.onDraftsChanged();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 发布成功的时候回调逻辑
     */
    public static void handlePublishResult(PublishResult result) {
        // With a bound Weibo account the result is synced at once. Otherwise the user is asked
        // first.
        if (LoginManager.getInstance().hasBindWeibo()) {
            syncToWeibo(result);
        } else {
            promptBindWeibo(result);
        }
    }

    /**
     * 询问是否同步到微博
     */
    private static void promptBindWeibo(PublishResult result) {
        // No prompt while other drafts are still queued or publishing in the service.
        if (getPendingCount() > 0) {
            return;
        }

        // The dialog is built on the top context, so it appears on whatever screen is in front.
        Context context = FreshCityApplication.instance.getTopContext();
        View view = UiUtils.inflate(context, R.layout.vw_publish_to_weibo_dialog);
        ListDialog.builder(context)
                .setView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    AnalyticsLog.logMessage("\u65b0\u9c9c\u53d1\u5e03\u6210\u529f",
                            "\u662f\u5426\u540c\u6b65\u5230\u5fae\u535a_\u5426");
                })
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Only the positive choice syncs. Both choices log an analytics message and
                    // dismiss the dialog.
                    dialog.dismiss();
                    AnalyticsLog.logMessage("\u65b0\u9c9c\u53d1\u5e03\u6210\u529f",
                            "\u662f\u5426\u540c\u6b65\u5230\u5fae\u535a_\u662f");
                    syncToWeibo(result);
                })
                .create()
                .show();
    }

    /**
     * 同步到微博
     */
    static void syncToWeibo(final PublishResult result) {
        // Results without a fresh item are ignored.
        if (null == result.fresh) {
            return;
        }

        final Fresh fresh = result.fresh;
        final ArrayList<String> pids = FreshImageUtil.getPids(fresh);
        String content = fresh.content;
        // Blank or whitespace-only text is replaced by a default string resource.
        if (TextUtils.isEmpty(content.trim())) {
            content = application.getString(R.string.publish_to_weibo_default_text);
        }

        // Prefixes are applied in this order, so the topic tags end up first. For example, tags A
        // and B, topic "T" and text "hi" give "#A##B#Thi".
        if (!TextUtils.isEmpty(result.topic)) {
            content = result.topic + content;
        }

        if (!ParseUtils.isEmpty(fresh.topics)) {
            StringBuilder sb = new StringBuilder();
            for (Topic topic : fresh.topics) {
                sb.append("#").append(topic.title).append("#");
            }
            content = sb.toString() + content;
        }

        String topicEndSingleChar = " ";
        String freshUrl = FreshImageUtil.getFreshDetailUrl(fresh.id);
        // 截断正文，保证加上链接后不超过140
        int maxLength = 140 - TextLengthUtils.getLength(topicEndSingleChar + freshUrl) - 5;
        // The budget is 140 minus the measured length of the space and link, minus 5 more. For
        // example, if they measure 12, the text is cut to 123.
        if (TextLengthUtils.getLength(content) > maxLength) {
            content = TextLengthUtils.truncate(content, maxLength);
        }

        // The link is appended after truncation, so it is never cut.
        content = content + topicEndSingleChar + freshUrl;

        // Without a POI the post is sent with coordinates 0 and 0 and null place fields.
        double lat = 0;
        double lon = 0;
        String poi = null;
        String name = null;
        if (null != fresh.poi) {
            lat = fresh.poi.lat;
            lon = fresh.poi.lon;
            poi = fresh.poi.poi;
            name = fresh.poi.name;
        }

        final TextLengthUtils.PublishCallback publishCallback = new TextLengthUtils
                .PublishCallback() {

            @Override
            public void onSuccess(String subsourceToken, String weiboUid,
                                  PublishWeiboResult publishWeiboResult) {
                UiUtils.showToast(R.string.publish_to_weibo_success);

                // 本地没有绑定信息的情况下，需要绑定一次
                if (null == LoginManager.getInstance().getBindWeiboUser()) {
                    // If no Weibo user is bound locally, the token and uid returned by the post
                    // are used to bind one.
                    new AccountBindManager().bindWeibo(subsourceToken, weiboUid, false, null);
                }

                // The mid is reported only when the post returned a non-empty mid.
                if (null != publishWeiboResult && !TextUtils.isEmpty(publishWeiboResult.mid)) {
                    reportWeiboMid(fresh.id, publishWeiboResult.mid);
                }
            }

            @Override
            public void onFail() {
                UiUtils.showToast(R.string.publish_to_weibo_fail);
            }
        };

        TextLengthUtils.publishToWeibo(content, pids, lat, lon, poi, name, publishCallback);
    }

    /**
     * 上报微博MID
     */
    private static void reportWeiboMid(long freshId, String mid) {
        // Sends a signed request with `fresh_id` and `mid`. The response is discarded.
        RequestParams requestParams = new RequestParams();
        requestParams.put("fresh_id", freshId);
        requestParams.put("mid", mid);
        final String url = RequestSigner.buildSignedUrl(ApiUrls.freshReportWeiboSync,
                requestParams);

        new IgnoreResultRequest(url).execute();
    }

    /**
     * The callbacks coming from `PublishManager` and its event handler arrive on the main thread.
     */
    public interface PublishListener {
        /**
         * 草稿添加之后回调
         */
        void onDraftAdded(Draft draft);

        /**
         * 草稿更新之后回调
         */
        void onDraftUpdated(Draft draft);

        /**
         * 草稿删除之后回调
         */
        void onDraftRemoved(Draft draft);

        /**
         * 草稿箱完成某一项任务时回调
         */
        void onPublishResult(Draft draft, PublishResult result);

        /**
         * 草稿箱总体内容修改时回调
         */
        void onDraftsChanged();

    }

    /**
     * A POI at latitude 0 and longitude 0 counts as having no location. Otherwise the site is
     * looked up by nearest city code, then by nearest site, then the selected site is used.
     */
    public static Site findSiteForPoi(ArticlePOI poi) {
        SiteManager siteManager = SiteManager.getInstance();
        Site result = null;
        if (poi != null && (poi.lat != 0 || poi.lon != 0)) {
            String cityCode = CityLocator.findNearestCity(poi.lat, poi.lon);
            Site site = siteManager.findSiteByCityCode(cityCode);
            if (site == null) {
                site = siteManager.findNearestSite(poi.lat, poi.lon);
            }
            if (site == null) {
                site = siteManager.getSelectedSite();
            }
            result = site;
        } else {
            result = siteManager.getSelectedSite();
        }
        return result;
    }

    /**
     * A site change and its `SiteHolder` event happen only when the chosen site id differs from
     * the selected one. A null POI does nothing.
     */
    public static void setSiteFromPoi(ArticlePOI poi) {
        if (poi != null) {
            // 选择站点
            Site site = findSiteForPoi(poi);
            SiteManager siteManager = SiteManager.getInstance();
            if (site != null && siteManager.getSelectedSite().siteId != site.siteId) {
                siteManager.selectSite(site);
                EventBusHelper.post(new SiteHolder(site));
            }
        }
    }

    /**
     * The application context that `publishDraft`, `startPublishService` and `syncToWeibo` use for
     * services, network checks and strings.
     */
    private static Application application = FreshCityApplication.instance;

    /**
     * Event-bus subscriber whose methods are delivered on the main thread. It passes publish
     * results and draft updates on to the listeners.
     */
    public static class PublishEventHandler {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(PublishResultDraftHolder holder) {
            for (PublishListener listener : listeners) {
                listener.onPublishResult(holder.draft, holder.result);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DraftItemHolder holder) {
            dispatchDraftAction(holder.draft);
        }

    }

}
