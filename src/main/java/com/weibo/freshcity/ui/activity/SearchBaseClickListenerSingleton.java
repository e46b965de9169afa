/*
 * One shared click listener that hands the clicked view to the static
 * SearchBaseActivity.access$1500. It stores no activity, so the same instance can serve every
 * caller.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class SearchBaseClickListenerSingleton implements View.OnClickListener {
    private static final SearchBaseClickListenerSingleton instance =
            new SearchBaseClickListenerSingleton();

    private SearchBaseClickListenerSingleton() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        SearchBaseActivity.access$1500(view);
    }
}
