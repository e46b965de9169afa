/*
 * Routes group clicks in an ExpandableListView to the static FriendsListActivity.handleGroupClick.
 * It holds no state, so one shared instance serves every list.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class FriendsGroupClickListener implements ExpandableListView.OnGroupClickListener {

    private static final FriendsGroupClickListener INSTANCE = new FriendsGroupClickListener();

    private FriendsGroupClickListener() {
    }

    public static ExpandableListView.OnGroupClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        // The boolean is returned as is. For OnGroupClickListener, true means the click is
        // consumed and the list skips its default expand or collapse.
        return FriendsListActivity.handleGroupClick(parent, v, groupPosition, id);
    }

}
