/*
 * Shows a paged list of subjects for the current site, with pull-to-refresh, load-more driven by
 * the adapter, and tap-through to FeatureActivity. onCreate binds the views, reads the site id and
 * starts a first page request. Refresh and retry request page 1 again, while the adapter's
 * load-more callback requests the next page number. Every load first cancels both the refresh task
 * and the load-more task, so at most one of them is running. Refresh and retry check the network
 * first, and a failed check posts a delayed toast that also tells the adapter its load-more
 * failed.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.os.DelayedHandler;
import com.weibo.common.net.params.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.manager.UrlBuilder;
import com.weibo.freshcity.data.request.RequestTask;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.ui.adapter.FeatureListAdapter;
import com.weibo.freshcity.ui.adapter.LoadMoreCallback;
import com.weibo.freshcity.utils.ResourceUtils;

public class FeatureListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, LoadMoreCallback {
    @Bind(R.id.feature_list_layout) SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.feature_list) ListView mListView;

    private RequestTask refreshTask;
    private RequestTask loadMoreTask;
    /**
     * Stays 0 when SiteManager has no current site, and that 0 is then sent as the siteId
     * parameter.
     */
    private long siteId;
    private DelayedHandler handler = new DelayedHandler();
    FeatureListAdapter adapter;
    /**
     * Last requested page number; loadMoreFeatures pre-increments it, so the first load-more from
     * the initial value 1 asks for page 2.
     */
    int page = 1;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_list);
        initViews();
        showLoadingView();
        loadFeatures(true);
    }

    private void initViews() {
        // Must run first so that mRefreshLayout and mListView are non-null for the calls below.
        ButterKnife.bind(this);
        loadSite();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColorArray(R.array.ProgressColorArray));
        // This empty header shifts ListView positions by one, which is why onItemClick subtracts
        // getHeaderViewsCount before indexing the adapter.
        mListView.addHeaderView(new LinearLayout(this));
        View footerView = View.inflate(this, R.layout.vw_feature_list_footer, null);
        mListView.addFooterView(footerView);
        adapter = new FeatureListAdapter(this, mListView);
        adapter.setLoadMoreCallback(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private void loadSite() {
        SiteModel site = SiteManager.getInstance().getCurrentSite();
        if (site != null) {
            setToolbarTitleText(getString(R.string.city_feature, site.getSiteName()));
            siteId = site.getSiteId();
        }
    }

    /**
     * Replaces any running request with a page-1 request for 20 items; isShowLoading decides
     * whether the loading view is shown here and is also handed to the task.
     */
    private void loadFeatures(boolean isShowLoading) {
        cancelRequests();
        if (isShowLoading) {
            showLoadingView();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("siteId", siteId);
        requestParams.put("page", 1);
        requestParams.put("count", 20);
        String url = UrlBuilder.build(ApiUrls.FEATURE_LIST, requestParams);
        refreshTask = new FeatureTask(this, url, "features", requestParams.getParams(), isShowLoading);
        refreshTask.start();
    }

    private void loadMoreFeatures() {
        cancelRequests();
        // Hides the pull-to-refresh spinner, because cancelRequests has just dropped any refresh
        // that was in progress.
        mRefreshLayout.setRefreshing(false);
        RequestParams requestParams = new RequestParams();
        requestParams.put("siteId", siteId);
        requestParams.put("page", ++page);
        requestParams.put("count", 20);
        String url = UrlBuilder.build(ApiUrls.FEATURE_LIST, requestParams);
        loadMoreTask = new FeatureLoadMoreTask(this, url, "features", requestParams.getParams());
        loadMoreTask.start();
    }

    @Override
    public void onLoadMore() {
        loadMoreFeatures();
    }

    private void cancelRequests() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (loadMoreTask != null) {
            loadMoreTask.cancel();
            loadMoreTask = null;
        }
    }

    private boolean checkNetwork() {
        boolean flag = NetworkUtils.isNetworkAvailable(this);
        if (!flag) {
            // Returns false at once, while the toast and the adapter's load-more failure run 200
            // ms later on the handler, after the caller has already reacted (for example by
            // stopping the spinner in onRefresh).
            handler.postDelayed(this::showNetworkError, 200L);
        }
        return flag;
    }

    final void showNetworkError() {
        showToast(R.string.network_error);
        adapter.onLoadMoreFailed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the one empty header, tapping the first real row gives position 1, which becomes
        // adapter index 0; a tap on the header gives -1 and is ignored.
        position = position - mListView.getHeaderViewsCount();
        if (position >= 0) {
            SubjectModel subject = adapter.getItem(position);
            if (subject != null)
                FeatureActivity.start(this, subject);
        }
    }

    @Override
    public void onRefresh() {
        // When offline no reload starts; the spinner stops and the delayed toast from checkNetwork follows.
        if (checkNetwork())
            loadFeatures(false);
        else
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry() {
        if (checkNetwork()) {
            loadFeatures(true);
        } else {
            // When offline, this toast is shown at once, and checkNetwork has also queued its own
            // delayed toast and load-more failure.
            showToast(R.string.network_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any outstanding refresh or load-more task once the activity is being destroyed.
        cancelRequests();
    }
}
