package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.module.manager.AnalyticsManager;

/**
 * Invisible target of a "start" push: it records the push and brings the app up (SplashActivity
 * when nothing of the app is open), then closes.
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        open(intent);
    }

    private void open(Intent intent) {
        AnalyticsManager.trackPushIntent(intent);
        if (!FreshCityApplication.instance.hasActivities()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }
}
