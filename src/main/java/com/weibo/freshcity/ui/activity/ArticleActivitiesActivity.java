/*
 * Shows the activities attached to one article in a swipe-to-refresh list. start passes the
 * article id and a server time. onCreate finishes if the id is missing, falls back to the device
 * clock when the time is missing, and then loads the list. The initial load, retry and refresh all
 * go through loadActivities, which cancels this activity's earlier requests and handles being
 * offline. Tapping an item opens it for a logged-in user and otherwise starts login.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.event.EventBus;
import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.adapter.ShopActivitiesAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.utils.ThemeUtils;

public class ArticleActivitiesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.list_view)
    LoadMoreListView mListView;

    ShopActivitiesAdapter adapter;

    private long articleId;

    /**
     * Server timestamp handed to the adapter. A value of -1 from the intent means none was given,
     * and it is replaced by System.currentTimeMillis().
     */
    private long serverTime;

    public static void start(Activity from, long articleId, long serverTime) {
        Intent intent = new Intent(from, ArticleActivitiesActivity.class);
        intent.putExtra("KEY_ARTICLE_ID", articleId);
        intent.putExtra("KEY_SERVER_TIME", serverTime);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        articleId = getIntent().getLongExtra("KEY_ARTICLE_ID", -1);
        // -1 is the default for a missing extra, so an omitted id (or an explicit -1) closes the
        // screen before any layout is set.
        if (articleId == -1) {
            finish();
            return;
        }

        serverTime = getIntent().getLongExtra("KEY_SERVER_TIME", -1);
        if (serverTime == -1) {
            serverTime = System.currentTimeMillis();
        }

        setContentView(R.layout.activity_list);
        setToolbarTitle(R.string.article_activities);
        ButterKnife.bind(this);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors());

        // The adapter takes serverTime, so the fallback above must run before this line.
        adapter = new ShopActivitiesAdapter(this, serverTime);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        loadActivities(false);
    }

    @Override
    protected final boolean isBackEnabled() {
        return true;
    }

    /**
     * isRefresh is true only for pull-to-refresh; the initial load and retry pass false.
     */
    private void loadActivities(boolean isRefresh) {
        EventBus.getInstance().cancel((Object) this);
        mListView.resetLoadMore();
        if (!NetworkUtils.isConnected(this)) {
            mRefreshLayout.setRefreshing(false);
            // Offline, a refresh only shows a toast and keeps the current list, while a first load
            // or retry shows the error view. The spinner is stopped in both cases.
            if (isRefresh) {
                showToast(R.string.network_error);
            } else {
                showErrorView();
            }
            return;
        }
        // Only non-refresh loads cover the screen with the loading view; a refresh relies on the
        // swipe spinner instead.
        if (!isRefresh) {
            showLoading();
        }
        RequestParams params = new RequestParams();
        params.put("articleId", articleId);
        String url = ApiUrlBuilder.build(ApiUrls.ACTIVITIES, params, true);
        new ActivityListLoadTask(this, url, "activities", isRefresh).execute();
    }

    @Override
    public void onRefresh() {
        loadActivities(true);
    }

    @Override
    public final void onRetry() {
        // Retry counts as a first load, so failing offline shows the error view again.
        loadActivities(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().cancel((Object) this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityModel activityModel = adapter.getItem(position);
        if (activityModel == null) {
            return;
        }

        // Opening an activity requires a logged-in user; otherwise login is started with type 4.
        if (UserManager.getInstance().isLoggedIn()) {
            ArticleHuodongActivity.startWithActivity(this, activityModel);
        } else {
            LoginActivity.startWithType(this, 4);
        }
    }
}
