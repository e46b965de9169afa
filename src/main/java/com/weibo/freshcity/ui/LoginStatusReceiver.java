package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps ArticleSlideActivity's favorite state current: a login reloads the article's status, a
 * logout clears it, and a favorite added or removed for this article sets it.
 */
final class LoginStatusReceiver extends BroadcastReceiver {
    private final ArticleSlideActivity activity;

    LoginStatusReceiver(ArticleSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.weibo.freshcity.LoginManager.LOGIN".equals(action)) {
            activity.loadArticleStatus();
            return;
        }
        if ("com.weibo.freshcity.LoginManager.LOGOUT".equals(action)) {
            activity.article.isFavorite = false;
        } else if (activity.article.equals(intent.getParcelableExtra("key_model"))) {
            activity.article.isFavorite = "com.weibo.freshcity.ADD_COLLECT".equals(action);
        }
        if (activity.endHolder != null) {
            activity.updateFavoriteView(activity.endHolder.favorite);
        }
    }
}
