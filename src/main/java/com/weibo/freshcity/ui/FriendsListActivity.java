/*
 * Lets the user pick a friend from an alphabetically grouped list backed by the shared
 * FriendManager cache. On create, a toolbar refresh button and spinner are added first. Cached
 * friends are then shown at once with every group expanded; with no cache, a refresh starts only
 * if none is running and the network is up. Refresh results arrive as WeiboFriendRefreshEvent
 * while the activity is registered between onStart and onStop. Choosing a child posts a
 * ChooseFriendEvent, returns the nickname as the activity result, finishes and records the friend
 * as recent.
 */
package com.weibo.freshcity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.FriendManager;
import com.weibo.freshcity.data.event.ChooseFriendEvent;
import com.weibo.freshcity.data.event.WeiboFriendRefreshEvent;
import com.weibo.freshcity.data.model.WeiboFriendModel;
import com.weibo.freshcity.ui.adapter.FriendsAdapter;
import com.weibo.freshcity.ui.widget.AlphabetBar;

import java.util.List;
import java.util.Map;

public class FriendsListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
    @Bind(R.id.friends_list) ExpandableListView mListView;
    @Bind(R.id.friends_alphabet) AlphabetBar mAlphabetBar;

    private ImageView toolbarButton;
    private ProgressBar toolbarProgress;
    private FriendsAdapter adapter;
    private FriendManager friendCache;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        setToolbarTitle(R.string.friend_list);
        initToolbarProgress();
        // initViews can call toolbarButton.setVisibility directly, so the button has to be created
        // before it runs.
        initViews(); // must be put after initToolbarProgress()
    }

    private void initViews() {
        ButterKnife.bind(this);
        adapter = new FriendsAdapter(this);
        mListView.setAdapter(adapter);
        // 默认点击事件在点击group时会自动展开或收起, 这里不需要此功能, 因此设置点击事件为空
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        mListView.setOnChildClickListener(this);
        // The bar and the adapter receive the same initials list, so the index the bar reports is
        // used directly as the group position.
        mAlphabetBar.setAlphabetBarListener(mListView::setSelectedGroup);
        friendCache = FriendManager.getInstance();

        // 先从缓存取数据, 若取不到再发起请求
        Map<Character, List<WeiboFriendModel>> content = friendCache.getFriendMap();
        if (content != null && !content.isEmpty()) {
            List<Character> characters = friendCache.getInitials();
            adapter.setData(content, characters);
            mAlphabetBar.setData(characters);
            // 展开所有group
            for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                mListView.expandGroup(i);
            }
            // Returns early, so a filled cache never starts a network refresh here; the toolbar
            // button can still start one.
            return;
        }

        // 缓存取不到数据且未正在刷新缓存, 则请求数据
        if (!friendCache.isRefreshing() && NetworkUtils.isNetworkAvailable(this)) {
            friendCache.refresh();
            // Passing false hides the toolbar spinner and shows the button, but the next line
            // hides the button too, so neither is visible while this first load runs.
            showProgress(false);
            toolbarButton.setVisibility(View.GONE);
            showLoadingView();
        } else {
            // Reached when a refresh is already running or the network is down.
            showEmptyView();
        }
    }

    private void initToolbarProgress() {
        View toolbarProgressView = View.inflate(this, R.layout.vw_toolbar_progress, null);
        toolbarButton = (ImageView) toolbarProgressView.findViewById(R.id.toolbar_progress_btn);
        toolbarProgress = (ProgressBar) toolbarProgressView.findViewById(R.id.toolbar_progress);
        // The toolbar action is a square of action_button_width pixels on each side, pinned to the
        // right edge.
        int width = getResources().getDimensionPixelSize(R.dimen.action_button_width);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(width, width);
        lp.gravity = Gravity.RIGHT;
        toolbarProgressView.setLayoutParams(lp);
        getToolbar().addView(toolbarProgressView, lp);
        toolbarButton.setOnClickListener(this::onRefreshClick);
    }

    private void onRefreshClick(View v) {
        // A refresh that is already in progress is reported with the same network_error toast, and
        // no second refresh starts.
        if (friendCache.isRefreshing() || !NetworkUtils.isNetworkAvailable(this))
            showToast(R.string.network_error);
        else {
            friendCache.refresh();
            showProgress(true);
            // With no rows on screen yet, the full loading view is shown in addition to the
            // toolbar spinner.
            if (mListView.getChildCount() == 0)
                showLoadingView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration lasts only from onStart to onStop, refresh events posted while the
        // activity is stopped are not handled here.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    private void showProgress(boolean isShow) {
        if (isShow) {
            if (toolbarProgress != null)
                toolbarProgress.setVisibility(View.VISIBLE);
            if (toolbarButton != null)
                toolbarButton.setVisibility(View.GONE);
        } else {
            if (toolbarProgress != null)
                toolbarProgress.setVisibility(View.GONE);
            if (toolbarButton != null)
                toolbarButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success, the alphabet bar and the adapter are both rebuilt from the cache's current
     * initials and map, and every group is expanded; the toolbar spinner is hidden in both
     * outcomes.
     */
    public void onEventMainThread(WeiboFriendRefreshEvent event) {
        if (event.isOk()) {
            List<Character> characters = friendCache.getInitials();
            mAlphabetBar.setData(characters);
            mAlphabetBar.invalidate();
            adapter.setData(friendCache.getFriendMap(), characters);
            adapter.notifyDataSetChanged();
            // 展开所有group
            for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                mListView.expandGroup(i);
            }
            showContentView();
        } else {
            // List has no footer View, so getChildCount is list's count
            if (mListView.getChildCount() > 0)
                showMessage("");
            else
                showErrorView();
        }
        showProgress(false);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast assumes every child the adapter returns is a WeiboFriendModel.
        WeiboFriendModel friend = (WeiboFriendModel) adapter.getChild(groupPosition, childPosition);
        String nickname = friend.getName();
        EventBusHelper.post(new ChooseFriendEvent(nickname));
        Intent data = new Intent();
        data.putExtra("friend_name", nickname);
        setResult(RESULT_OK, data);
        finish();
        // finish() only schedules the close, so this call still runs after it.
        FriendManager.getInstance().addRecentFriend(friend);
        return true;
    }
}
