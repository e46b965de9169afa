package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes praise broadcasts to ArticleListActivity and reloads the list when the user logs in or
 * out, since the praise flags depend on the user.
 */
final class ActionReceiver extends BroadcastReceiver {
    private final ArticleListActivity activity;

    ActionReceiver(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.weibo.freshcity.ADD_PRAISE".equals(action)) {
            activity.addPraise(intent);
        } else if ("com.weibo.freshcity.DEL_PRAISE".equals(action)) {
            activity.removePraise(intent);
        } else {
            activity.onRefresh();
        }
    }
}
