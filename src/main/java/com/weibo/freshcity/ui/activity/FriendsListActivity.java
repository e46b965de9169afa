/*
 * Lists the bound Weibo user's friends grouped by initial letter, keeps every group expanded, and
 * offers an alphabet bar for jumping between groups. A tapped friend's name goes back to the
 * caller. onCreate builds the toolbar progress controls before the list, because initList may
 * already hide the refresh button. initList shows the cached friend index or, when there is none,
 * starts a FriendManager sync and a loading state. While the activity is started, an
 * "event_refresh_friend" string on the event bus makes onEvent refill the adapter and the bar from
 * FriendManager.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.WeiboFriend;
import com.weibo.freshcity.data.event.StringHolder;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.FriendManager;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.ui.adapter.FriendsAdapter;
import com.weibo.freshcity.ui.widget.AlphabetBar;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
    @BindView(R.id.friends_list)    ExpandableListView mListView;
    @BindView(R.id.friends_alphabet) AlphabetBar mAlphabetBar;

    /**
     * Read once in onCreate; its uid keys every FriendManager lookup here.
     */
    private WeiboUserInfo weiboUser;
    private FriendsAdapter adapter;
    private FriendManager friendManager;

    private ProgressBar progressBar;
    private View progressButton;

    @Override
    protected boolean useErrorView() {
        // Turns on the loading and empty states this screen switches between.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        setTitleRes(R.string.friend_list);

        // Without a bound user the activity finishes before ButterKnife.bind runs, so the list
        // fields stay unset.
        weiboUser = LoginManager.getInstance().getBindWeiboUser();
        if (weiboUser != null) {
            // Must precede initList, which sets progressButton's visibility when it starts a sync.
            initProgressMenu();
            initList();
        } else {
            finish();
        }
    }

    private void initList() {
        ButterKnife.bind(this);

        adapter = new FriendsAdapter(this);
        mListView.setAdapter(adapter);
        // groups stay expanded, so group clicks are swallowed
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        mListView.setOnChildClickListener(this);

        // The bar's reported position is passed straight to setSelectedGroup; the same letters
        // list is given to both the adapter and the bar.
        mAlphabetBar.setAlphabetBarListener(mListView::setSelectedGroup);

        friendManager = FriendManager.getInstance();
        Map<Character, List<WeiboFriend>> friendIndex = friendManager.getFriendIndex(weiboUser.getUid());
        // A null index and an empty index both count as having nothing cached.
        if (friendIndex != null && !friendIndex.isEmpty()) {
            List<Character> letters = friendManager.getIndexLetters(weiboUser.getUid());
            adapter.setFriends(friendIndex, letters);
            mAlphabetBar.setData(letters);

            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                mListView.expandGroup(i);
            }
        } else {
            // If a sync is already running or there is no network, the empty state is shown
            // instead.
            if (!friendManager.isLoading() && NetworkUtils.isNetworkAvailable(this)) {
                friendManager.startSync(weiboUser);
                // setLoading(false) hides the spinner and shows the button, and the next line
                // hides the button too, so neither control is visible during this first load.
                setLoading(false);
                progressButton.setVisibility(View.GONE);
                showLoadingState();
            } else {
                showEmptyState();
            }
        }
    }

    private void initProgressMenu() {
        View view = addViewMenu(R.layout.vw_toolbar_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.toolbar_progress);
        progressButton = view.findViewById(R.id.toolbar_progress_btn);
        progressButton.setOnClickListener(this::onRefreshClick);
    }

    void onRefreshClick(View view) {
        // A tap while a sync is running also shows the network toast, since both conditions share
        // one else branch.
        if (!friendManager.isLoading() && NetworkUtils.isNetworkAvailable(this)) {
            friendManager.startSync(weiboUser);
            setLoading(true);
            // With nothing listed yet, the loading state is shown while the sync runs.
            if (mListView.getChildCount() == 0) {
                showLoadingState();
            }
        } else {
            showToastRes(R.string.network_error);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    private void setLoading(boolean loading) {
        if (loading) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            if (progressButton != null) progressButton.setVisibility(View.GONE);
        } else {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (progressButton != null) progressButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other string posted on the bus is ignored.
        if ("event_refresh_friend".equals(event)) {
            List<Character> indexLetters = friendManager.getIndexLetters(weiboUser.getUid());
            mAlphabetBar.setData(indexLetters);
            mAlphabetBar.invalidate();
            adapter.setFriends(friendManager.getFriendIndex(weiboUser.getUid()), indexLetters);
            adapter.notifyDataSetChanged();
            int groupCount = adapter.getGroupCount();

            // Every group is expanded again, so groups added by the refresh open as well.
            for (int i = 0; i < groupCount; i++) {
                mListView.expandGroup(i);
            }

            showContentState();
            setLoading(false);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int group, int child, long id) {
        WeiboFriend childInfo = (WeiboFriend) adapter.getChild(group, child);
        String name = childInfo.name;

        // The name goes out twice: as a StringHolder event on the bus and as the "friend_name"
        // extra in the RESULT_OK intent.
        EventBusHelper.post(new StringHolder(name));
        Intent data = new Intent();
        data.putExtra("friend_name", name);
        setResult(RESULT_OK, data);
        finish();

        // finish() only schedules the close, so this still runs; returning true marks the click as
        // handled.
        FriendManager.getInstance().addRecentFriend(childInfo);
        return true;
    }
}
