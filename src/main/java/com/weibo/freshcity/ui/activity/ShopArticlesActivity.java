/*
 * Shows a paged, pull-to-refresh list of one shop's articles, identified by the poi id that start
 * puts in the intent. onCreate wires the refresh layout, load-more list and item clicks to this
 * activity, then loadArticles fetches page 1 with 20 items; onLoadMore fetches the next page. Both
 * send a signed request tagged with this activity, so cancelAll(this) in each entry point and in
 * onDestroy drops whatever request is still pending. The tasks report back through the PagedList
 * callbacks, which reset or roll back the shared page counter.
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

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.adapter.ShopArticlesAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestManager;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.data.api.ApiUrls;

import java.util.List;

public class ShopArticlesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, LoadMoreListener, PagedList<Article> {

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.list_view)
    LoadMoreListView mListView;

    ShopArticlesAdapter adapter;
    private long poiId;
    /**
     * Number of the last page requested; onLoadMore raises it before sending, and onPageLoaded or
     * onNextPageFailed set it back.
     */
    int page = 1;

    public static void start(Activity activity, long poiId) {
        Intent intent = new Intent(activity, ShopArticlesActivity.class);
        // The key must match the one read in onCreate; a caller that bypasses start gets the -1
        // default and the screen closes.
        intent.putExtra("KEY_POI_ID", poiId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiId = getIntent().getLongExtra("KEY_POI_ID", -1);
        // Returning before setContentView means the views are never bound, so no later line may
        // run on this path.
        if (poiId == -1) {
            finish();
            return;
        }
        setContentView(R.layout.activity_list);
        setTitleRes(R.string.shop_title_article);

        ButterKnife.bind(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        adapter = new ShopArticlesAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);

        loadArticles(false);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    protected final boolean isBackEnabled() {
        return true;
    }

    /**
     * Requests page 1 when online; page goes back to 1 once that page came in. isRefresh only
     * changes feedback: a pull-to-refresh reports failure with a toast and keeps the list, while a
     * first load or retry uses the full-screen loading and error views.
     */
    private void loadArticles(boolean isRefresh) {
        // drop any request still pending for this screen
        RequestManager.getInstance().cancelAll(this);
        // Any load-more still in flight was just cancelled, so the list's load-more state is
        // cleared with it.
        mListView.resetLoadMore();
        if (!NetworkUtils.isConnected(this)) {
            // Offline, the spinner is stopped here, because no request will arrive to stop it.
            mRefreshLayout.setRefreshing(false);
            if (isRefresh) {
                showToastRes(R.string.network_error);
            } else {
                showNetworkErrorState();
            }
        } else {
            if (!isRefresh) {
                showLoadingState();
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("pid", poiId);
            // Always page 1; the counter is not touched here and only returns to 1 in
            // onPageLoaded.
            requestParams.put("page", 1);
            requestParams.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.SHOP_ARTICLES, requestParams);
            ShopArticlesTask task = new ShopArticlesTask(this, url, "articles", isRefresh);
            task.executeWithTag(this);
        }
    }

    @Override
    public final void onLoadMore() {
        // A pending refresh is cancelled here too, which is why the refresh spinner is stopped on
        // the next line.
        RequestManager.getInstance().cancelAll(this);
        mRefreshLayout.setRefreshing(false);
        if (!NetworkUtils.isConnected(this)) {
            // Offline, page is left unchanged, so the next attempt asks for the same page again.
            mListView.resetLoadMore();
            showToastRes(R.string.network_error);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("pid", poiId);
            // Pre-increment: with page at 1 this requests page 2, and if that fails
            // onNextPageFailed puts it back to 1.
            requestParams.put("page", ++page);
            requestParams.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.SHOP_ARTICLES, requestParams);
            ShopArticlesMoreTask task = new ShopArticlesMoreTask(this, url, "articles");
            task.executeWithTag(this);
        }
    }

    // PagedList: what ShopArticlesTask and ShopArticlesMoreTask fill.
    @Override public SwipeRefreshLayout refreshLayout() { return mRefreshLayout; }
    @Override public LoadMoreListView listView() { return mListView; }
    @Override public ShopArticlesAdapter listAdapter() { return adapter; }

    @Override
    public void onPageLoaded(List<Article> items, boolean first) {
        // first marks a page-1 result; later pages keep the value onLoadMore already set.
        if (first) {
            page = 1;
        }
    }

    @Override public void onNextPageFailed() { page--; }

    @Override
    public void onRefresh() {
        // Pull-to-refresh path: failure shows only a toast, and the list stays on screen.
        loadArticles(true);
    }

    @Override
    public final void onRetry() {
        loadArticles(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still tagged with this activity so its callbacks do not run after
        // destruction.
        RequestManager.getInstance().cancelAll(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Article articleModel = adapter.getItem(position);
        // A null item is ignored, so the click does nothing.
        if (articleModel != null) {
            ArticleActivity.startById(this, articleModel.id);
        }
    }
}
