/*
 * Shows a pull-to-refresh, paged list of articles for the current site and opens an article when a
 * row is tapped. onCreate binds the views, sets up the list with a footer and starts the first
 * page load. Refresh and retry reload page 1 through loadArticles, while the adapter's load-more
 * callback requests the next page. Both paths first cancel this activity's outstanding requests
 * and share the page counter, so a refresh resets paging to 1. When offline, refresh and retry
 * report the error through checkNetwork instead of sending a request.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.c.a.a.a_2;
import com.weibo.common.net.queue.RequestManager;
import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.ui.adapter.LifeExpertListAdapter;
import com.weibo.freshcity.ui.adapter.OnLoadMoreListener;
import com.weibo.freshcity.utils.ThemeUtils;

public class LifeExpertListActivity extends BaseActivity implements OnRefreshListener, OnItemClickListener, OnLoadMoreListener {

    @Bind(R.id.life_list_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.life_list)
    ListView mListView;

    LifeExpertListAdapter adapter;

    private long siteId;

    private a_2 handler = new a_2();

    @Override
    protected final boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_expert_list);
        ButterKnife.bind(this);

        // Without a current site the title stays unset and siteId keeps 0, which is still sent
        // with each request.
        SiteModel site = SiteManager.getInstance().getCurrentSite();
        if (null != site) {
            setTitleText((CharSequence) getString(R.string.discover_life_expert));
            siteId = site.getSiteId();
        }

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors());

        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        mListView.addFooterView(View.inflate(this, R.layout.vw_feature_list_footer, null));
        adapter = new LifeExpertListAdapter(this, mListView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this);

        showLoading();
        loadArticles(true);
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner started by the pull gesture must be stopped here, because no
        // load will finish and stop it.
        if (checkNetwork()) {
            loadArticles(false);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Load the first page of articles
     * @param showDialog show loading dialog when load articles
     */
    private void loadArticles(boolean showDialog) {
        // Cancelling first keeps an earlier pending response, such as a next-page load, from
        // arriving after this first page.
        RequestManager.getInstance().cancel(this);
        if (showDialog) {
            showLoading();
        }
        RequestParams params = new RequestParams();
        params.put("siteId", siteId);
        // Resetting page here means the next onLoadMore asks for page 2.
        page = 1;
        params.put("page", 1);
        params.put("count", 10);
        String url = ApiUrlBuilder.build(ApiUrls.LIFE_EXPERT_LIST, params, true);
        new ArticleListLoader(this, url, "articles", showDialog).execute(this);
    }

    int page = 1;

    @Override
    public final void onLoadMore() {
        // The refresh spinner is stopped so that refresh and load-more progress do not show
        // together. page is pre-incremented, so with page at 1 the request asks for page 2 and
        // page stays 2 afterwards.
        RequestManager.getInstance().cancel(this);
        mRefreshLayout.setRefreshing(false);
        RequestParams params = new RequestParams();
        params.put("siteId", siteId);
        params.put("page", ++page);
        params.put("count", 10);
        String url = ApiUrlBuilder.build(ApiUrls.LIFE_EXPERT_LIST, params, true);
        new ArticleListMoreLoader(this, url, "articles").execute(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer clicks also arrive here: with 10 articles and no headers the footer is position
        // 10, which fails the position < getCount() test and is ignored.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        ArticleModel articleModel = adapter.getItem(position);
        if (null != articleModel) {
            ArticleActivity.start(this, articleModel.getId());
        }
    }

    /**
     * Returns the connection state at once; the toast and adapter.onLoadError() run only when
     * offline.
     */
    private boolean checkNetwork() {
        boolean isConnected = NetworkUtils.isConnected(this);
        if (!isConnected) {
            // report the network error after a short delay
            handler.a(() -> {
                showToast(R.string.network_error);
                adapter.onLoadError();
            }, 200L);
        }
        return isConnected;
    }

    @Override
    public final void onRetry() {
        if (checkNetwork()) {
            loadArticles(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending for this activity so their results do not arrive after it
        // is destroyed.
        RequestManager.getInstance().cancel(this);
    }
}
