/*
 * Shows a paged list of freshes for the POI whose id arrives in the launch intent, with
 * pull-to-refresh and load-more. onCreate binds the views and starts a first load. loadFreshes and
 * onLoadMore each cancel the requests tagged with this activity, sign a URL for the same list
 * endpoint, and start a task tagged with the activity. The first page always sends -1 as freshId,
 * while load-more sends the cursor kept in the freshId field.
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

import com.weibo.common.net.http.RequestManager;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.data.entity.FreshModel;
import com.weibo.freshcity.ui.adapter.ShopFreshsAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.module.util.ResourceHelper;

import java.util.List;

/**
 * Lists the freshes of one POI. Pull-to-refresh reloads the first page, and reaching the list
 * bottom calls onLoadMore().
 */
public class ShopFreshsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, LoadMoreListener, PagedList<FreshModel> {

    /**
     * ButterKnife fills this field in onCreate and clears it on unbind; it stays null if onCreate
     * finishes early.
     */
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.list_view)
    LoadMoreListView mListView;
    /**
     * Created in onCreate only when a POI id is present, so it is null on the early-finish path.
     */
    ShopFreshsAdapter adapter;
    /**
     * Starts at 0 by default and changes only when onPageLoaded receives a non-empty page, so a
     * load-more before that sends 0.
     */
    long freshId;
    private long poiId;

    /**
     * Stores poiId under the same "KEY_POI_ID" key that onCreate reads back.
     */
    public static void launch(Activity activity, long poiId){
        Intent intent = new Intent(activity, ShopFreshsActivity.class);
        intent.putExtra("KEY_POI_ID", poiId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields the default -1, so an explicit id of -1 is treated the same as no
        // id and closes the screen before any layout is set.
        poiId = getIntent().getLongExtra("KEY_POI_ID", -1);
        if(poiId == -1){
            finish();
        } else {
            setContentView(R.layout.activity_shop_fresh_list);
            setTitleRes(R.string.shop_title_fresh);
            // Must run after setContentView so that the bound ids resolve against the inflated
            // layout.
            ButterKnife.bind(this);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
            adapter = new ShopFreshsAdapter(this);
            mListView.setAdapter(adapter);
            mListView.setOnLoadMoreListener(this);
            mListView.setOnItemClickListener(this);
            // Passes false, so the first load shows the full loading state or the network error
            // state instead of the refresh spinner.
            loadFreshes(false);
        }
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    protected final boolean isBackEnabled() {
        return true;
    }

    private void loadFreshes(final boolean isRefresh) {
        // Requests are started with executeWithTag(this), so this drops any earlier page or
        // load-more request before the first page is fetched again.
        RequestManager.getInstance().cancelAll(this);
        mListView.resetLoadMore();
        // Without a network the spinner is stopped. A pull-to-refresh only shows a toast and keeps
        // the current list, while an initial load or retry switches to the network error state.
        if(!NetworkUtils.isNetworkAvailable(this)){
            mRefreshLayout.setRefreshing(false);
            if(isRefresh){
                showToastRes(R.string.network_error);
            } else {
                showNetworkErrorState();
            }
       } else {
            if(!isRefresh) {
                showLoadingState();
            }
            RequestParams params = new RequestParams();
            params.put("pid", poiId);
            params.put("freshId", -1);
            // The page size is 20 here and in onLoadMore.
            params.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.SHOP_FRESH_LIST, params);
            new ShopFreshsLoadTask(this, url, "freshes", isRefresh).executeWithTag(this);
        }
    }

    @Override
    public final void onLoadMore() {
        // Cancels a running first-page load and stops the refresh spinner, so a refresh and a
        // load-more never run side by side.
        RequestManager.getInstance().cancelAll(this);
        mRefreshLayout.setRefreshing(false);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Re-arms the load-more footer, so reaching the bottom again can retry once the
            // network is back.
            mListView.resetLoadMore();
            showToastRes(R.string.network_error);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("pid", poiId);
            requestParams.put("freshId", freshId);
            requestParams.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.SHOP_FRESH_LIST, requestParams);
            new ShopFreshsLoadMoreTask(this, url, "freshes").executeWithTag(this);
        }
    }

    // PagedList: what ShopFreshsLoadTask and ShopFreshsLoadMoreTask fill.
    @Override public SwipeRefreshLayout refreshLayout() { return mRefreshLayout; }
    @Override public LoadMoreListView listView() { return mListView; }
    @Override public ShopFreshsAdapter listAdapter() { return adapter; }

    @Override
    public void onPageLoaded(List<FreshModel> items, boolean first) {
        // The last fresh's id is the cursor the next load-more sends.
        if (!items.isEmpty()) {
            freshId = items.get(items.size() - 1).id;
        }
    }

    @Override
    public void onRefresh() {
        // Passes true so that the existing list stays visible and a network failure only shows a
        // toast.
        loadFreshes(true);
    }

    @Override
    public final void onRetry() {
        // Reloads as an initial load, with the full loading state and the error state.
        loadFreshes(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so that no tagged request outlives the activity.
        RequestManager.getInstance().cancelAll(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips the click when the adapter returns null for the position; otherwise it opens the
        // fresh by its id.
        FreshModel freshModel = adapter.getItem(position);
        if(freshModel != null){
            FreshActivity.startById(this, freshModel.id);
        }
    }
}
