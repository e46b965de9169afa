/*
 * Receives broadcasts from the Sina push SDK and handles two message kinds, chosen by the "action"
 * int extra. A device-id message registers the device with DeviceRegistrar. A data message is
 * parsed from JSON into PushInfo. The first push action URI is then mapped to a screen, and a
 * notification is shown that opens that screen. Each recognized freshcity host builds its own
 * PendingIntent, using createOpenBundle, createActivityPendingIntent and createStackPendingIntent.
 * A URI that is not accepted leaves no PendingIntent, so no notification appears.
 */
package com.weibo.freshcity.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.sina.push.response.PushDataPacket;
import com.sina.push.service.message.GdidServiceMsg;
import com.sina.push.utils.PreferenceUtil;
import com.weibo.common.utils.JsonUtils;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.PushNotifier;
import com.weibo.freshcity.data.manager.DeviceRegistrar;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.manager.EventLogger;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.data.model.push.PushAction;
import com.weibo.freshcity.data.model.push.PushInfo;
import com.weibo.freshcity.data.model.push.PushMPSInfo;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.ClassifyActivity;
import com.weibo.freshcity.ui.activity.CouponDetailActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.MessageActivity;
import com.weibo.freshcity.ui.activity.SubjectActivity;
import com.weibo.freshcity.ui.activity.TransparentActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.utils.ShareKeyUtils;
import com.weibo.freshcity.utils.ArticleUtils;

import java.util.List;

public class SinaPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the values 10003 and 10001 match a case; any other value, including the -1 default
        // for a missing extra, does nothing.
        switch (intent.getIntExtra("action", -1)) {
            case 10003:
                Bundle bundle = intent.getBundleExtra("KEY_MSG_GDID");
                // The GDID message travels as a Bundle under "KEY_MSG_GDID"; if parsing yields
                // null, nothing is registered.
                GdidServiceMsg msg = (GdidServiceMsg) new GdidServiceMsg().parserFromBundle(bundle);
                if (msg != null) {
                    String gdid = msg.getGdid();
                    String aid = PreferenceUtil.getInstance(context).getAid();
                    // The device id from the message is registered together with the aid that the
                    // push SDK keeps in its own preferences.
                    DeviceRegistrar.getInstance().register(gdid, aid);
                    new StringBuilder("Gdid: ").append(gdid).append(",aid:").append(aid);
                }
                break;
            case 10001:
                PushDataPacket pushPacket = (PushDataPacket) intent.getParcelableExtra("KEY_MSG_MPS_PUSH_DATA");
                if (pushPacket != null) {
                    String srcJson = pushPacket.getSrcJson();

                    // Any exception from JSON parsing through to showing the notification is
                    // caught here. The push is then dropped with no notification and no "receive"
                    // log entry.
                    try {
                        PushInfo pushInfo = JsonUtils.fromJson(srcJson, PushInfo.class);
                        if (pushInfo != null) {
                            // The message id is taken from the packet, replacing any id parsed
                            // from the JSON, so the open bundles and the log line carry the
                            // packet's id.
                            pushInfo.setMsgId(pushPacket.getMsgID());

                            new StringBuilder("Push information: ").append(pushInfo);

                            PushMPSInfo mps = pushInfo.getMps();
                            if (mps != null) {
                                List<PushAction> actions = pushInfo.getPushActions();

                                String title = mps.getTitle();
                                String content = mps.getContent();
                                String action = null;
                                // Only the first push action is used; with an empty list, action
                                // stays null and the check below rejects the push.
                                if (actions.size() > 0) {
                                    action = actions.get(0).getAction();
                                }

                                new StringBuilder("Title: ").append(title).append(" Content:").append(content);

                                // A push needs a non-empty title or content, and a non-empty
                                // action, before anything is shown or logged.
                                if ((!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) && !TextUtils.isEmpty(action)) {
                                    // The type stays 1 unless the "message" host sets it to 2; it
                                    // is handed to showNotification along with the PendingIntent.
                                    int Notifytype = 1;
                                    String msgid = pushInfo.getMsgId();
                                    Uri uri = Uri.parse(action);
                                    String scheme = uri.getScheme();
                                    String host = uri.getHost();

                                    PendingIntent pendingIntent = null;
                                    // Only freshcity URIs that have a host can build a
                                    // PendingIntent; any other scheme, or a host not listed below,
                                    // leaves it null.
                                    if ("freshcity".equals(scheme) && host != null) {
                                        switch (host) {
                                            case "start":
                                                Bundle bundleStart = createOpenBundle(msgid);
                                                Intent intentStartActivity = new Intent(context, TransparentActivity.class);
                                                // The "start" host opens TransparentActivity
                                                // directly, with no parent back stack; SINGLE_TOP
                                                // with CLEAR_TOP reuses an existing instance at the
                                                // top of the task.
                                                intentStartActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intentStartActivity.putExtras(bundleStart);
                                                // With FLAG_CANCEL_CURRENT, an existing
                                                // PendingIntent for an equal intent with the same
                                                // request code 181818 is cancelled and replaced, so
                                                // the newest extras win.
                                                pendingIntent = PendingIntent.getActivity(context, 181818, intentStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                                                break;
                                            case "subject": {
                                                String siteIdStr = uri.getQueryParameter("siteId");
                                                String date = uri.getQueryParameter("date");
                                                SiteModel siteModel = SiteManager.getInstance().getCurrentSite();
                                                // A subject push opens only if a current site exists
                                                // and its id equals the siteId parameter; otherwise
                                                // no notification is shown.
                                                if (!TextUtils.isEmpty(siteIdStr) && siteModel != null) {
                                                    long siteId = ShareKeyUtils.parseLong(siteIdStr, -1L);
                                                    if (siteModel.getSiteId() == siteId) {
                                                        Bundle params_activity = createOpenBundle(msgid);
                                                        params_activity.putString("date", date);
                                                        pendingIntent = createActivityPendingIntent(context, SubjectActivity.class, params_activity);
                                                    }
                                                }
                                            }
                                            break;

                                            case "article": {
                                                String articleIdStr = uri.getQueryParameter("articleId");
                                                if (!TextUtils.isEmpty(articleIdStr)) {
                                                    // -1L is the fallback given to parseLong; the id is
                                                    // stored without any further range check.
                                                    long articleId = ShareKeyUtils.parseLong(articleIdStr, -1L);
                                                    Bundle params_article = createOpenBundle(msgid);
                                                    params_article.putLong("key_article_id", articleId);
                                                    pendingIntent = createActivityPendingIntent(context, ArticleActivity.class, params_article);
                                                }
                                            }
                                            break;

                                            case "browser": {
                                                String url = uri.getQueryParameter("url");
                                                String title2 = uri.getQueryParameter("title");
                                                // showBrowser defaults to true when absent; by Uri's
                                                // rules, only "false" (any case) or "0" turns it
                                                // off.
                                                boolean showBrowser = uri.getBooleanQueryParameter("showBrowser", true);
                                                if (!TextUtils.isEmpty(url)) {
                                                    Bundle bundle_open = createOpenBundle(msgid);
                                                    bundle_open.putString("key_url", url);
                                                    bundle_open.putString("key_title", title2);
                                                    bundle_open.putBoolean("key_show_browser", showBrowser);
                                                    Intent intent_openBrowser = new Intent(context, WebViewActivity.class);
                                                    intent_openBrowser.putExtras(bundle_open);
                                                    // NO_USER_ACTION and REORDER_TO_FRONT are added to
                                                    // the browser intent itself, because it goes
                                                    // straight to createStackPendingIntent rather than
                                                    // through createActivityPendingIntent.
                                                    intent_openBrowser.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                                    intent_openBrowser.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                    pendingIntent = createStackPendingIntent(context, WebViewActivity.class, intent_openBrowser);
                                                }
                                            }
                                            break;

                                            case "fresh": {
                                                String freshIdstr = uri.getQueryParameter("freshId");
                                                if (!TextUtils.isEmpty(freshIdstr)) {
                                                    long freshId = ShareKeyUtils.parseLong(freshIdstr, -1L);
                                                    Bundle params_fresh = createOpenBundle(msgid);
                                                    params_fresh.putLong("key_fresh_id", freshId);
                                                    pendingIntent = createActivityPendingIntent(context, FreshActivity.class, params_fresh);
                                                }
                                            }
                                            break;

                                            case "coupon": {
                                                String couponIdStr = uri.getQueryParameter("cpid");
                                                String cptIdStr = uri.getQueryParameter("xcid");
                                                long cptId = ShareKeyUtils.parseLong(cptIdStr, -1L);
                                                // A coupon push opens only for a logged-in user
                                                // whose id equals the xcid parameter, and only when
                                                // cpid is present.
                                                if (UserManager.getInstance().isLoggedIn()) {
                                                    UserInfo userInfo = UserManager.getInstance().getCurrentUser();
                                                    if (userInfo != null && userInfo.getId() == cptId && !TextUtils.isEmpty(couponIdStr)) {
                                                        long couponId = ShareKeyUtils.parseLong(couponIdStr, -1L);
                                                        Bundle params_coupon = createOpenBundle(msgid);
                                                        params_coupon.putLong("key_coupon_id", couponId);
                                                        pendingIntent = createActivityPendingIntent(context, CouponDetailActivity.class, params_coupon);
                                                    }
                                                }
                                            }
                                            break;

                                            case "classify": {
                                                String typeStr = uri.getQueryParameter("type");
                                                if (!TextUtils.isEmpty(typeStr)) {
                                                    int classifyType = ShareKeyUtils.parseInt(typeStr, -1);
                                                    // A type equal to the -1 fallback is rejected; any
                                                    // other value sets both the title, looked up from
                                                    // ArticleUtils, and KEY_CLASSIFY.
                                                    if (-1 != classifyType) {
                                                        Bundle params_classify = createOpenBundle(msgid);
                                                        params_classify.putString("KEY_TITLE", ArticleUtils.getClassifyTitle(classifyType));
                                                        params_classify.putInt("KEY_CLASSIFY", classifyType);
                                                        params_classify.putInt("KEY_LISTTYPE", 0);
                                                        pendingIntent = createActivityPendingIntent(context, ClassifyActivity.class, params_classify);
                                                    }
                                                }
                                            }
                                            break;

                                            case "message": {
                                                String toUserIdStr = uri.getQueryParameter("xcid");
                                                long toUserId = ShareKeyUtils.parseLong(toUserIdStr, -1L);
                                                // The message screen opens when nobody is logged in,
                                                // when the current user is null, or when the user's
                                                // id equals xcid. Only a logged-in user with a
                                                // different id suppresses it.
                                                boolean shouldOpen = true;
                                                if (UserManager.getInstance().isLoggedIn()) {
                                                    UserInfo userInfo = UserManager.getInstance().getCurrentUser();
                                                    if (userInfo != null && userInfo.getId() != toUserId) {
                                                        shouldOpen = false;
                                                    }
                                                }

                                                if (shouldOpen) {
                                                    Notifytype = 2;
                                                    Bundle params_message = createOpenBundle(msgid);
                                                    pendingIntent = createActivityPendingIntent(context, MessageActivity.class, params_message);
                                                }
                                                // The message event is posted even when shouldOpen
                                                // is false and no notification follows.
                                                EventBusHelper.post("event_push_message");
                                            }
                                            break;
                                        }
                                    }

                                    // No notification is shown when no host produced a
                                    // PendingIntent, but the receive is still logged below.
                                    if (pendingIntent != null) {
                                        PushNotifier.stance.showNotification(title, content, pendingIntent, Notifytype);
                                    }
                                    EventLogger.log("push", msgid, "receive");
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                break;
        }
    }

    /**
     * Puts the params into an intent for cls with REORDER_TO_FRONT, so an existing instance is
     * brought forward, then wraps it with its parent back stack.
     */
    private static PendingIntent createActivityPendingIntent(Context context, Class<?> cls, Bundle params) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(params);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return createStackPendingIntent(context, cls, intent);
    }

    /**
     * addParentStack adds the parent activities declared for cls, so Back from the opened screen
     * returns through its parents. The PendingIntent shares request code 181818 and
     * FLAG_CANCEL_CURRENT with the "start" case.
     */
    private static PendingIntent createStackPendingIntent(Context context, Class<?> cls, Intent intent) {
        return TaskStackBuilder.create(context)
                .addParentStack(cls)
                .addNextIntent(intent)
                .getPendingIntent(181818, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Every screen opened from a push receives "extra_push_key" set to "open" plus the push
     * message id, letting the target activity know it was launched from a notification.
     */
    private static Bundle createOpenBundle(String messageId) {
        Bundle args = new Bundle();
        args.putString("extra_push_key", "open");
        args.putString("extra_push_msg_id", messageId);
        return args;
    }
}
