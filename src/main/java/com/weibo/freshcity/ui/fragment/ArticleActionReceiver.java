package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes praise broadcasts to ArticleListFragment and reloads the list when the user logs in or
 * out, since the praise flags depend on the user.
 */
final class ArticleActionReceiver extends BroadcastReceiver {
    private final ArticleListFragment fragment;

    ArticleActionReceiver(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.weibo.freshcity.ADD_PRAISE".equals(action)) {
            ArticleListFragment.handlePraise(fragment, intent);
        } else if ("com.weibo.freshcity.DEL_PRAISE".equals(action)) {
            ArticleListFragment.handleUnpraise(fragment, intent);
        } else {
            fragment.onRefresh();
        }
    }
}
