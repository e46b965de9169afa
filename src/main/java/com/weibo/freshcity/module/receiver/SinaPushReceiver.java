/*
 * Handles broadcasts from the Sina push service, chosen by the int "action" extra. A data packet
 * (10001) is parsed from JSON into PushInfo and stamped with the packet's message id. When it has
 * a title or content and a first action URI, it becomes a notification whose tap target is chosen
 * by that URI's host. A device-id message (10003) forwards the gdid and the stored aid to
 * PushTagManager. Each intent builder returns null when the URI lacks required parameters or
 * targets another user or site, and no notification is then shown.
 */
package com.weibo.freshcity.module.receiver;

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
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.push.PushAction;
import com.weibo.freshcity.data.entity.push.PushInfo;
import com.weibo.freshcity.data.entity.push.PushMPSInfo;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.AnalyticsManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.NotificationHelper;
import com.weibo.freshcity.module.manager.PushTagManager;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.CouponDetailActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.MessageActivity;
import com.weibo.freshcity.ui.activity.PoiListWithFilterActivity;
import com.weibo.freshcity.ui.activity.SubjectActivity;
import com.weibo.freshcity.ui.activity.TransparentActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;

import java.util.List;

public class SinaPushReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    // -1 marks a missing action extra, which falls to default and does nothing.
    int action = intent.getIntExtra("action", -1);
    LogUtil.logDebug("SinaPushManager", "Push message type: " + action);
    switch (action) {
      // MPS push data
      case 10001:
        PushDataPacket pushData = intent.getParcelableExtra("KEY_MSG_MPS_PUSH_DATA");
        if (pushData != null) {
          String json = pushData.getSrcJson();
          LogUtil.logInfo("SinaPushManager", "Data: " + json);
          // Any parse or handling failure is logged and dropped, so a malformed payload does not
          // escape onReceive.
          try {
            PushInfo pushInfo = GsonUtil.fromJson(json, PushInfo.class);
            if (pushInfo != null) {
              // The packet's message id replaces any value from the JSON; it later rides on the
              // tap intent and the analytics event.
              pushInfo.msgId = pushData.getMsgID();
              LogUtil.logInfo("SinaPushManager", "Push information: " + pushInfo);
              handlePushInfo(context, pushInfo);
            }
          } catch (Exception e) {
            LogUtil.logError("SinaPushManager", e);
          }
        }
        break;
      // GDID message
      case 10003:
        Bundle gdidData = intent.getBundleExtra("KEY_MSG_GDID");
        GdidServiceMsg gdidServiceMsg = (GdidServiceMsg) new GdidServiceMsg().parserFromBundle(gdidData);
        if (gdidServiceMsg != null) {
          String gdid = gdidServiceMsg.getGdid();
          String aid = PreferenceUtil.getInstance(context).getAid();
          PushTagManager.getInstance().updateClientId(gdid, aid);
          LogUtil.logInfo("SinaPushManager", "Gdid: " + gdid + ", aid:" + aid);
        }
        break;
      default:
        break;
    }
  }

  private void handlePushInfo(Context context, PushInfo pushInfo) {
    PushMPSInfo mpsInfo = pushInfo.mps;
    // Pushes without the mps block are ignored.
    if (mpsInfo == null) {
      return;
    }

    List<PushAction> pushActions = pushInfo.getPushActions();
    String title = mpsInfo.title;
    String content = mpsInfo.content;
    String schema = null;
    // Only the first action is used; with no actions schema stays null and nothing is shown.
    if (pushActions.size() >= 1) {
      schema = pushActions.get(0).action;
    }
    LogUtil.logInfo("SinaPushManager", "Title: " + title + " Content:" + content);
    // A notification needs some title or content plus a schema. The receive event is tracked
    // whenever this branch runs, even if the chosen builder returns null and nothing is posted.
    if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
      if (!TextUtils.isEmpty(schema)) {
        String pushMsgId = pushInfo.msgId;
        showPushNotification(context, title, content, schema, pushMsgId);
        AnalyticsManager.track("push", pushMsgId, "receive");
      }
    }
  }

  private void showPushNotification(Context context, String title, String content, String schema, String pushMsgId) {
    PendingIntent pendingIntent = null;
    // Every push type shares id 1, the same as NotificationHelper's default, so each new push
    // replaces the previous one; message pushes use 2 and keep their own slot.
    int id = 1;
    LogUtil.logInfo("SinaPushManager", "Schema: " + schema);
    Uri uri = Uri.parse(schema);
    String scheme = uri.getScheme();
    String pageType = uri.getHost();
    if ("freshcity".equals(scheme) && pageType != null) {
      switch (pageType) {
        case "start":
          pendingIntent = buildStartIntent(context, pushMsgId);
          break;
        case "coupon":
          pendingIntent = buildCouponIntent(context, uri, pushMsgId);
          break;
        case "subject":
          pendingIntent = buildSubjectIntent(context, uri, pushMsgId);
          break;
        case "article":
          pendingIntent = buildArticleIntent(context, uri, pushMsgId);
          break;
        case "fresh":
          pendingIntent = buildFreshIntent(context, uri, pushMsgId);
          break;
        case "classify":
          pendingIntent = buildClassifyIntent(context, uri, pushMsgId);
          break;
        case "browser":
          pendingIntent = buildBrowserIntent(context, uri, pushMsgId);
          break;
        case "message":
          id = 2;
          pendingIntent = buildMessageIntent(context, uri, pushMsgId);
          // The type parameter, read with default 1, picks the event: 1 posts the comment event, 2
          // the notice event, other values none. The event is posted even when buildMessageIntent
          // returned null.
          int messageType = ParseUtils.parseInt(uri.getQueryParameter("type"), 1);
          if (messageType == 1) {
            EventBusHelper.post("event_push_message_comment");
          } else if (messageType == 2) {
            EventBusHelper.post("event_push_message_notice");
          }
          break;
      }
    }
    if (null != pendingIntent) {
      NotificationHelper.stance.showNotification(title, content, pendingIntent, id);
    }
  }

  private PendingIntent buildArticleIntent(Context context, Uri uri, String pushMsgId) {
    String id = uri.getQueryParameter("articleId");
    if (!TextUtils.isEmpty(id)) {
      Bundle bundle = buildExtras(pushMsgId);
      bundle.putString("", id);
      return buildActivityIntent(context, ArticleActivity.class, bundle);
    }
    return null;
  }

  private PendingIntent buildFreshIntent(Context context, Uri uri, String pushMsgId) {
    String id = uri.getQueryParameter("freshId");
    if (!TextUtils.isEmpty(id)) {
      Bundle bundle = buildExtras(pushMsgId);
      bundle.putString("", id);
      return buildActivityIntent(context, FreshActivity.class, bundle);
    }
    return null;
  }

  /**
   * Opens the subject page only when siteId matches the currently selected site; e.g. siteId=3
   * while site 5 is selected yields null. The date parameter is passed on as is and may be null.
   */
  private PendingIntent buildSubjectIntent(Context context, Uri uri, String pushMsgId) {
    String siteId = uri.getQueryParameter("siteId");
    String date = uri.getQueryParameter("date");
    Site site = SiteManager.getInstance().getSelectedSite();
    if (!TextUtils.isEmpty(siteId) && null != site) {
      long id = ParseUtils.parseLong(siteId, -1L);
      if (site.siteId == id) {
        Bundle bundle = buildExtras(pushMsgId);
        bundle.putString("date", date);
        return buildActivityIntent(context, SubjectActivity.class, bundle);
      }
    }
    return null;
  }

  private PendingIntent buildBrowserIntent(Context context, Uri uri, String pushMsgId) {
    String url = uri.getQueryParameter("url");
    String title = uri.getQueryParameter("title");
    // showBrowser defaults to true when the parameter is absent.
    boolean showBrowser = uri.getBooleanQueryParameter("showBrowser", true);
    if (!TextUtils.isEmpty(url)) {
      Bundle bundle = buildExtras(pushMsgId);
      bundle.putString("key_url", url);
      bundle.putString("key_title", title);
      bundle.putBoolean("key_show_browser", showBrowser);
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtras(bundle);
      // FLAG_ACTIVITY_NO_USER_ACTION stops the launch from triggering onUserLeaveHint on the
      // activity currently in front.
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
      return buildStackedPendingIntent(context, WebViewActivity.class, intent);
    }
    return null;
  }

  /**
   * When someone is logged in, the push is dropped unless its xcid equals the user's, and a
   * missing xcid is read as -1. When logged out, the message page opens whatever the xcid.
   */
  private PendingIntent buildMessageIntent(Context context, Uri uri, String pushMsgId) {
    String xcidString = uri.getQueryParameter("xcid");
    long xcid = ParseUtils.parseLong(xcidString, -1L);
    if (LoginManager.getInstance().isLoggedIn()) {
      UserInfo userInfo = LoginManager.getInstance().getUser();
      if (null != userInfo && userInfo.xcid != xcid) {
        return null;
      }
    }

    String type = uri.getQueryParameter("type");
    int messageType = ParseUtils.parseInt(type, 1);
    Bundle bundle = buildExtras(pushMsgId);
    bundle.putInt("message_type_key", messageType);
    return buildActivityIntent(context, MessageActivity.class, bundle);
  }

  /**
   * The type must parse to something other than -1. Its display name and normalized id go to the
   * filtered list page, with key_type fixed at 2.
   */
  private PendingIntent buildClassifyIntent(Context context, Uri uri, String pushMsgId) {
    String type = uri.getQueryParameter("type");

    if (!TextUtils.isEmpty(type)) {
      int typeInt = ParseUtils.parseInt(type, -1);

      if (-1 != typeInt) {
        Bundle bundle = buildExtras(pushMsgId);
        String title = ContentUtil.getContentTypeName(typeInt);
        int resultId = ContentUtil.normalizeContentType(typeInt);

        bundle.putInt("key_type", 2);
        bundle.putInt("key_id", resultId);
        bundle.putString("key_title", title);
        return buildActivityIntent(context, PoiListWithFilterActivity.class, bundle);
      }
    }

    return null;
  }

  /**
   * Unlike message pushes, coupons need a logged-in user whose xcid matches and a non-empty cpid;
   * when logged out the result is always null.
   */
  private PendingIntent buildCouponIntent(Context context, Uri uri, String pushMsgId) {
    String couponId = uri.getQueryParameter("cpid");
    String xcidString = uri.getQueryParameter("xcid");
    long xcid = ParseUtils.parseLong(xcidString, -1L);
    if (LoginManager.getInstance().isLoggedIn()) {
      UserInfo userInfo = LoginManager.getInstance().getUser();
      if (userInfo != null && userInfo.xcid == xcid && !TextUtils.isEmpty(couponId)) {
        long couponIdLong = ParseUtils.parseLong(couponId, -1L);
        Bundle bundle = buildExtras(pushMsgId);
        bundle.putLong("key_coupon_id", couponIdLong);
        return buildActivityIntent(context, CouponDetailActivity.class, bundle);
      }
    }
    return null;
  }

  private PendingIntent buildActivityIntent(Context context, Class<?> activityClass, Bundle bundle) {
    Intent intent = new Intent(context, activityClass);
    intent.putExtras(bundle);
    return buildStackedPendingIntent(context, activityClass, intent);
  }

  /**
   * Adds the target's declared parent activities beneath it, so Back from the opened page leads
   * into the app. FLAG_CANCEL_CURRENT with the shared request code cancels an existing matching
   * pending intent, so the new one carries the latest extras.
   */
  private PendingIntent buildStackedPendingIntent(Context context, Class<?> activityClass, Intent intent) {
    return TaskStackBuilder.create(context).addParentStack(activityClass).addNextIntent(intent).getPendingIntent(181818,
        PendingIntent.FLAG_CANCEL_CURRENT);
  }

  /**
   * The start push reopens the app through TransparentActivity without a parent stack. CLEAR_TOP
   * with SINGLE_TOP reuses an existing instance on top of the stack instead of creating another.
   */
  private PendingIntent buildStartIntent(Context context, String pushMsgId) {
    Bundle data = buildExtras(pushMsgId);
    Intent intent = new Intent(context, TransparentActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtras(data);
    return PendingIntent.getActivity(context, 181818, intent, PendingIntent.FLAG_CANCEL_CURRENT);
  }

  /**
   * Every tap intent carries these extras, which mark the launch as opened from a push and give
   * the message id, which may be null.
   */
  private Bundle buildExtras(String pushMsgId) {
    Bundle extras = new Bundle();
    extras.putString("extra_push_key", "open");
    extras.putString("extra_push_msg_id", pushMsgId);
    return extras;
  }
}
