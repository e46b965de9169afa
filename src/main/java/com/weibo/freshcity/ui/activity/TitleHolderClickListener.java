/*
 * Click listener bound to a BaseActivity.TitleHolder rather than to an activity; a click passes
 * the clicked view to that holder's onNavigationClick.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class TitleHolderClickListener implements View.OnClickListener {
    private final BaseActivity.TitleHolder titleHolder;

    private TitleHolderClickListener(BaseActivity.TitleHolder titleHolder) {
        this.titleHolder = titleHolder;
    }

    public static View.OnClickListener create(BaseActivity.TitleHolder titleHolder) {
        return new TitleHolderClickListener(titleHolder);
    }

    @Override
    public void onClick(View view) {
        this.titleHolder.onNavigationClick(view);
    }
}
