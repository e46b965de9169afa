/*
 * Lists the articles of one area. start passes the area in the intent. onCreate then checks it,
 * binds views and loads page 1. Pull-to-refresh reloads page 1, and reaching the list end asks for
 * the next page. Each load first cancels both pending tasks, so at most one request is in flight.
 * ArticleListTask and ArticleMoreTask fill the views through the PagedList methods. They call
 * onPageLoaded or onNextPageFailed so the page counter matches what the list shows.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.PagedList;
import com.weibo.freshcity.module.analytics.ArticleSource;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.data.entity.AreaModel;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.adapter.ArticleListAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.module.util.ResourceHelper;

import java.util.List;

/**
 * show areas's article list.
 */
public class AreaArticleListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        LoadMoreListener, PagedList<Article> {

    @Bind(R.id.article_list_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.article_list)
    LoadMoreListView mListView;
    /**
     * Created only in initViews, so it is null when the area check fails and the activity
     * finishes.
     */
    ArticleListAdapter adapter;

    /**
     * After onCreate passes its check, this is non-null with a positive id, which every later
     * request reads.
     */
    private AreaModel area;

    private ApiRequest refreshTask;
    private ApiRequest moreTask;

    /**
     * Holds the last page number requested. For example, it starts at 1 and a load-more makes it
     * 2. If that load fails it goes back to 1, and a successful refresh sets it to 1.
     */
    int page = 1;

    public static void start(Context context, AreaModel model) {
        Bundle bundle = new Bundle();
        // The key must match the one readAreaFromIntent reads.
        bundle.putParcelable("key_area", model);
        Intent intent = new Intent(context, AreaArticleListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        // The area must be read before initViews, because the title comes from the area's name.
        if (readAreaFromIntent()) {
            initViews();
            showLoadingState();
            loadArticles(true);
        } else {
            showToastRes(R.string.article_type_error);
            finish();
        }
    }

    private boolean readAreaFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            area = bundle.getParcelable("key_area");
        }
        // Missing extras, a missing area or an id of 0 or less all fail the check. For example, an
        // area with id 0 is rejected.
        return area != null && area.id > 0;
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitleFromArea();

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        adapter = new ArticleListAdapter(this, mListView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    /**
     * show area name on the title bar.
     */
    private void setTitleFromArea() {
        setTitleText(area.name);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Article item = adapter.getItem(position);
        // An item that getItem returns as null is ignored, so no article screen opens.
        if (item != null) {
            ArticleActivity.startById(this, item.id);
            AnalyticsLog.logEvent(ArticleSource.AREA);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending task from delivering results to an activity that is
        // already destroyed.
        cancelRequests();
    }

    @Override
    public void onRetry() {
        // When offline, only a toast is shown and the current error view stays.
        if (!NetworkUtils.isConnected(this)) {
            showToastRes(R.string.network_error);
        } else {
            showLoadingState();
            loadArticles(true);
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            loadArticles(false);
        } else {
            // The spinner is stopped here because no request will run to stop it.
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // When offline, checkNetwork later resets the load-more footer so it can trigger again.
        if (checkNetwork()) {
            loadNextPage();
        }
    }

    private void cancelRequests() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (moreTask != null) {
            moreTask.cancel();
            moreTask = null;
        }
    }

    /**
     * load 1st page of this area's articles.
     */
    private void loadArticles(boolean showIndicator) {
        // A refresh also drops any pending next-page request, so only this request remains.
        cancelRequests();
        // Clears the load-more state, so the list can ask for more again after this first page.
        mListView.resetLoadMore();

        if (showIndicator) {
            showLoadingState();
        }

        RequestParams params = new RequestParams();
        params.put("tagId", area.id);
        // page is not reset here. onPageLoaded sets it to 1 only when this first page arrives.
        params.put("page", 1);
        params.put("count", 20);

        // The same params are signed into the URL and given to the task, so the two must not
        // diverge.
        String url = RequestSigner.buildSignedUrl(ApiUrls.TAG_ARTICLES, params);
        refreshTask = new ArticleListTask(this, url, "articles", params.getParams(), showIndicator);
        refreshTask.execute();
    }

    /**
     * load next page of this area's articles.
     */
    private void loadNextPage() {
        cancelRequests();

        // A refresh cancelled just above will not end its spinner, so it is stopped here.
        mRefreshLayout.setRefreshing(false);

        RequestParams params = new RequestParams();
        params.put("tagId", area.id);
        // The pre-increment requests the page after the last one. For example, page 1 becomes a
        // request for page 2, and onNextPageFailed undoes the step if it fails.
        params.put("page", ++page);
        params.put("count", 20);

        String url = RequestSigner.buildSignedUrl(ApiUrls.TAG_ARTICLES, params);
        moreTask = new ArticleMoreTask(this, url, "articles", params.getParams());
        moreTask.execute();
    }

    // PagedList: what ArticleListTask and ArticleMoreTask fill.
    @Override public SwipeRefreshLayout refreshLayout() { return mRefreshLayout; }
    @Override public LoadMoreListView listView() { return mListView; }
    @Override public ArticleListAdapter listAdapter() { return adapter; }

    @Override
    public void onPageLoaded(List<Article> items, boolean first) {
        if (first) {
            page = 1;
        }
    }

    /**
     * Undoing the increment means a retry of load-more asks for the same page again instead of
     * skipping one.
     */
    @Override public void onNextPageFailed() { page--; }

    /**
     * check network state and show toast if needed.
     *
     * @return true if network is fine.
     */
    private boolean checkNetwork() {
        boolean isNetWorkOk = NetworkUtils.isConnected(this);
        if (!isNetWorkOk) {
            // The toast and footer reset are posted 200 ms later through the handler instead of
            // running inside the caller's callback.
            handler.postDelayed(this::showNetworkError, 200);
        }
        return isNetWorkOk;
    }

    /**
     * A Handler made with no arguments uses the looper of the thread that builds the activity, so
     * the posted runnable runs on that thread.
     */
    private Handler handler = new Handler();

    final void showNetworkError() {
        showToastRes(R.string.network_error);
        // Resetting the footer lets a later scroll to the end call onLoadMore again.
        mListView.resetLoadMore();
    }
}
