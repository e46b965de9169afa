// Stand-in for the Sina push SDK's SinaPushService: the push service; here it holds the push client's helpers and opens no connection.
package com.sina.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogMgr;

public class SinaPushService extends Service {
    private PushAlarmManager alarmManager;
    private final PushLogMgr logMgr = new PushLogMgr();

    public PreferenceUtil getPreferenceUtil() {
        return PreferenceUtil.getInstance(this);
    }

    public PushLogMgr getPushLogMgr() {
        return logMgr;
    }

    public synchronized PushAlarmManager getPushAlarmManager() {
        if (alarmManager == null) alarmManager = new PushAlarmManager();
        return alarmManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
