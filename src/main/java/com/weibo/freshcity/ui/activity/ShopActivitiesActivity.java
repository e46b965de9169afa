/*
 * Lists the activities of one shop in pages of 20, with swipe-to-refresh and load-more. onCreate
 * needs a poi id, falls back to the current time for the server time, and starts the first load.
 * loadActivities always asks for page 1; loadNextPage increments page and fetches the next page.
 * Both cancel this activity's pending requests first, so only the latest request is live. Tapping
 * an item opens that activity once the user is logged in, and login otherwise.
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

import com.weibo.common.network.params.RequestParams;
import com.weibo.common.network.request.RequestManager;
import com.weibo.common.utils.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.constant.ApiUrls;
import com.weibo.freshcity.data.core.ApiUrlBuilder;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.adapter.ShopActivitiesAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener2;
import com.weibo.freshcity.utils.ThemeUtils;

public class ShopActivitiesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, OnLoadMoreListener2 {
    /**
     * Created in onCreate with the server time; onItemClick reads its rows back by position.
     */
    ShopActivitiesAdapter adapter;
    private long poiId;
    private long serverTime;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.list_view)
    LoadMoreListView mListView;
    /**
     * The last requested page number. loadActivities resets it to 1, and loadNextPage increments
     * it before building its URL.
     */
    int page = 1;

    public static void start(Activity activity, long poiId, long serverTime) {
        Intent intent = new Intent(activity, ShopActivitiesActivity.class);
        intent.putExtra("KEY_POI_ID", poiId);
        intent.putExtra("KEY_SERVER_TIME", serverTime);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a poi id the activity closes before setting any layout, so none of the views get
        // bound.
        poiId = getIntent().getLongExtra("KEY_POI_ID", -1);
        if (poiId == -1) {
            finish();
            return;
        }
        serverTime = getIntent().getLongExtra("KEY_SERVER_TIME", -1);
        // When no server time is passed, the device clock stands in, and the adapter gets that
        // value.
        if (serverTime == -1) {
            serverTime = System.currentTimeMillis();
        }
        setContentView(R.layout.activity_list);
        setTitleText(R.string.shop_activities);
        ButterKnife.bind(this);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors());

        adapter = new ShopActivitiesAdapter(this, serverTime);
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        loadActivities(false);
    }

    @Override
    protected final boolean hasBackButton() {
        return true;
    }

    /**
     * fromRefresh separates a swipe refresh (toast on no network, no full loading view) from the
     * first load (error view, loading view).
     */
    private void loadActivities(final boolean fromRefresh) {
        // Requests tagged with this activity are cancelled so a pending page or earlier load
        // cannot arrive after the new first page.
        RequestManager.getInstance().cancelAll((Object) this);
        // Resets the list's load-more state before starting over.
        this.mListView.onLoadComplete();

        if (!NetworkUtils.isConnected(this)) {
            mRefreshLayout.setRefreshing(false);
            if (fromRefresh) {
                showToast(R.string.network_error);
                return;
            } else {
                showNetworkError();
                return;
            }
        }

        if (!fromRefresh) {
            showLoading();
        }

        // A reload always starts again at page 1.
        page = 1;

        RequestParams params = new RequestParams();
        params.put("pid", poiId);
        params.put("page", page);
        params.put("count", Integer.valueOf(20));
        String url = ApiUrlBuilder.build(ApiUrls.URL_SHOP_ACTIVITIES, params, true);
        new ActivityListRequest(this, url, "activities", fromRefresh).send();
    }

    @Override
    public final void loadNextPage() {
        // Cancels pending requests and stops any refresh spinner, so a refresh and a next-page
        // load never run together.
        RequestManager.getInstance().cancelAll((Object) this);
        mRefreshLayout.setRefreshing(false);

        if (!NetworkUtils.isConnected(this)) {
            mListView.onLoadComplete();
            showToast(R.string.network_error);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("pid", poiId);
        // Pre-increment: after the first page, page goes from 1 to 2 and page 2 is requested.
        params.put("page", ++page);
        params.put("count", Integer.valueOf(20));
        String url = ApiUrlBuilder.build(ApiUrls.URL_SHOP_ACTIVITIES, params, true);
        new ActivityMoreRequest(this, url, "activities").send();
    }

    @Override
    public void onRefresh() {
        loadActivities(true);
    }

    @Override
    public final void onLoadMore() {
        loadActivities(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancelAll((Object) this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityModel activityModel = adapter.getItem(position);
        if (activityModel != null) {
            if (UserManager.getInstance().isLoggedIn()) {
                ArticleHuodongActivity.startWithActivity(this, activityModel);
            } else {
                LoginActivity.startWithType(this, 4);
            }
        }
    }
}
