package com.weibo.freshcity.ui.activity;

import android.view.View;

final class FriendsListClickListener implements View.OnClickListener {

    private final FriendsListActivity activity;

    private FriendsListClickListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FriendsListActivity activity) {
        return new FriendsListClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        // Every click, whichever view carries this listener, goes to onRefreshClick with the
        // clicked view as its argument.
        activity.onRefreshClick(v);
    }

}
