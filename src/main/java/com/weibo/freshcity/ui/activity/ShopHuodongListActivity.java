/*
 * Lists the activities of one shop, identified by a poi id from the intent, in a paged list with
 * pull to refresh and load-more. loadActivities fetches the first page and loadNextPage the
 * following ones, twenty items at a time, and each first cancels the requests tagged with this
 * screen. The request classes work through the PagedList methods, and onPageLoaded and
 * onNextPageFailed keep the page counter in step with them. Tapping an item opens it through
 * ContentUtil.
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
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.HuodongAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import java.util.List;

/**
 *
 * 某一商户下的活动列表
 *
 */
public class ShopHuodongListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, LoadMoreListener, PagedList<Huodong> {
    /**
     * -1 marks a missing extra, and onCreate then finishes before any layout is set.
     */
    private long poiId;

    /**
     * The last page requested: loadNextPage increments it before sending, onNextPageFailed rolls
     * it back, and onPageLoaded resets it to 1 when a first page arrives.
     */
    int page = 1;
    HuodongAdapter adapter;

    @Bind(R.id.swipe_layout) SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.list_view) LoadMoreListView mListView;

    /**
     * The "key_poi_id" key must match the one onCreate reads.
     */
    public static void start(Activity context, long poiId) {
        Intent intent = new Intent(context, ShopHuodongListActivity.class);
        intent.putExtra("key_poi_id", poiId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiId = getIntent().getLongExtra("key_poi_id", -1);
        // Returning at once skips setContentView, view binding and the first load.
        if (poiId == -1) {
            finish();
            return;
        }
        setContentView(R.layout.activity_list);
        setTitleRes(R.string.shop_activities);
        initViews();
        loadActivities(false);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        adapter = new HuodongAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void loadActivities(final boolean isRefresh) {
        // 取消此页面尚未完成的请求
        RequestManager.getInstance().cancelAll((Object) this);
        // Load-more state is reset on every full load, whether or not the network is connected.
        mListView.resetLoadMore();
        if (!NetworkUtils.isConnected(this)) {
            mRefreshLayout.setRefreshing(false);
            // Offline, a pull to refresh only shows a toast and keeps the current list, while an
            // initial load or a retry shows the network error state.
            if (isRefresh) {
                showToastRes(R.string.network_error);
            } else {
                showNetworkErrorState();
            }
        } else {
            // A refresh already shows the swipe indicator, so the loading view is used only for
            // initial loads and retries.
            if (!isRefresh) {
                showLoadingState();
            }
            RequestParams params = new RequestParams();
            params.put("pid", poiId);
            // A full load always starts again from the first page; page follows once it came in.
            params.put("page", 1);
            params.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.SHOP_ACTIVITIES, params);
            new ShopHuodongRequest(this, url, "activities", isRefresh).executeWithTag(this);
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    private void loadNextPage() {
        // This also cancels an unfinished full load, and the refresh spinner is stopped before
        // more items are fetched.
        RequestManager.getInstance().cancelAll((Object) this);
        mRefreshLayout.setRefreshing(false);
        if (!NetworkUtils.isConnected(this)) {
            // Offline, page is left unchanged and the list's load-more state is reset.
            mListView.resetLoadMore();
            showToastRes(R.string.network_error);
        } else {
            RequestParams params = new RequestParams();
            params.put("pid", poiId);
            // Pre-increment: with page at 1 this requests page 2, and a failure reported through
            // onNextPageFailed brings it back to 1.
            params.put("page", ++page);
            params.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.SHOP_ACTIVITIES, params);
            new ShopHuodongMoreRequest(this, url, "activities").executeWithTag(this);
        }
    }

    // PagedList: what ShopHuodongRequest and ShopHuodongMoreRequest fill.
    @Override public SwipeRefreshLayout refreshLayout() { return mRefreshLayout; }
    @Override public LoadMoreListView listView() { return mListView; }
    @Override public HuodongAdapter listAdapter() { return adapter; }

    @Override
    public void onPageLoaded(List<Huodong> items, boolean first) {
        if (first) {
            // A first page restarts the count, so the next load-more asks for page 2; the items
            // themselves are not used here.
            page = 1;
        }
    }

    @Override public void onNextPageFailed() { page--; }

    @Override
    public void onRefresh() {
        loadActivities(true);
    }

    @Override
    public void onRetry() {
        // A retry reloads through the full path, with the loading view, from the first page.
        loadActivities(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, including on the early-finish path from
        // onCreate.
        RequestManager.getInstance().cancelAll((Object) this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds Huodong items, and a null item is skipped.
        final Huodong huodong = (Huodong) adapter.getItem(position);
        if (huodong != null) {
            ContentUtil.openHuodong(this, huodong);
        }
    }

}
