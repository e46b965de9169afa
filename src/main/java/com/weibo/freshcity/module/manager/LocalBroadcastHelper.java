/*
 * Thin wrappers over the support library's LocalBroadcastManager for the application instance, so
 * receivers register, unregister and get intents only within this app process; FeedCollectHelper
 * uses sendBroadcast for its ADD_COLLECT and DEL_COLLECT intents.
 */
package com.weibo.freshcity.module.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.weibo.freshcity.FreshCityApplication;

public class LocalBroadcastHelper {
    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(FreshCityApplication.instance);
        manager.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(FreshCityApplication.instance);
        manager.unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(FreshCityApplication.instance);
        manager.sendBroadcast(intent);
    }

}
