// Stand-in for the Sina push SDK's ScreenMonitorReceiver: screen-on broadcasts; the stand-in has no connection to refresh.
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
