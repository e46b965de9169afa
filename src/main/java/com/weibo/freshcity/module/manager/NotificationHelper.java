/*
 * Posts a status-bar notification through one enum instance that fetches the system
 * NotificationManager once, from the application object, on first use. Callers pass a title,
 * optional text and an optional tap intent. The short overload always posts under id 1, so a later
 * call with the same id replaces the earlier notification instead of adding another.
 */
package com.weibo.freshcity.module.manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;

public enum NotificationHelper {
  stance;

  private NotificationManager notificationManager;

  /**
   * Runs once, on first access to stance, so FreshCityApplication.instance must already be set by
   * then.
   */
  NotificationHelper() {
    notificationManager = (NotificationManager) FreshCityApplication.instance.getSystemService(
        Context.NOTIFICATION_SERVICE);
  }

  public void showNotification(String title, String text, PendingIntent pendingIntent) {
    showNotification(title, text, pendingIntent, 1);
  }

  public void showNotification(String title, String text, PendingIntent pendingIntent, int id) {
    String appName = FreshCityApplication.instance.getString(R.string.app_name);

    // A null or empty title falls back to the app name, which is also always used as the ticker.
    if (TextUtils.isEmpty(title)) {
      title = appName;
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(FreshCityApplication.instance)
        .setContentTitle(title)
        .setTicker(appName)
        .setSmallIcon(R.drawable.app_icon_white)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setAutoCancel(true);
    // The text goes in as both the collapsed line and BigTextStyle, so long text can expand; empty
    // text sets neither.
    if (!TextUtils.isEmpty(text)) {
      builder.setContentText(text);
      builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
    }
    if (pendingIntent != null) {
      builder.setContentIntent(pendingIntent);
    }
    notificationManager.notify(id, builder.build());
  }
}
