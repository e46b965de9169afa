/*
 * Runs as a one-shot started service that cannot be bound. On each start it logs the "from" and
 * "did" extras, checks whether the push service is running in this app's ":remote" process, asks
 * PushTagManager to initialise the push channel when it is not, and then stops itself.
 */
package com.weibo.freshcity.module.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.weibo.freshcity.module.manager.PushTagManager;
import com.weibo.freshcity.module.util.LogUtil;

import java.util.Iterator;
import java.util.List;

public class FreshCityService extends Service {

  private static final String TAG = "FreshCityService";

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        String did = bundle.getString("did", "unknown device id");
        String from = bundle.getString("from", "unknown source");
        LogUtil.logDebug(TAG, "Started from: " + from + " , device: " + did);
      }
    }
    // The liveness check runs on every start, even when the intent or its extras are null.
    if (!isSinaPushServiceRunning(this)) {
      LogUtil.logDebug(TAG, "SinaPushService is not alive.");
      PushTagManager.getInstance().initPushChannel();
    } else {
      LogUtil.logDebug(TAG, "SinaPushService is alive.");
    }
    // Stopping right away means each start is a single check, with no lasting work kept in this
    // service.
    stopSelf();
    return super.onStartCommand(intent, flags, startId);
  }

  // Checks whether the push service is started in this app's ":remote" process
  private boolean isSinaPushServiceRunning(Context paramContext) {
    try {
      ActivityManager am = (ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE);
      // Asks for up to 1000 running services. A match needs the ":remote" process name, the exact
      // short class name and a started state; a service that is only bound does not count.
      List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(1000);
      if ((services == null) || (services.isEmpty())) {
        return false;
      }

      for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
        if (((paramContext.getPackageName() + ":remote").equals(runningServiceInfo.process))
            && ("com.sina.push.service.SinaPushService".equals(runningServiceInfo.service
            .getShortClassName()))
            && (runningServiceInfo.started)) {
          return true;
        }
      }

      return false;

    } catch (Exception ex) {
    }
    return false;
  }
}
