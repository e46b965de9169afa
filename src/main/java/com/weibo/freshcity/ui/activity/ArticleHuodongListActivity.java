/*
 * Shows the activities linked to one article in a pull-to-refresh list. onCreate reads the article
 * id, builds the views and starts a first load. loadData signs a request carrying that id and
 * hands it to a HuodongListLoader, passing this activity as the PagedList that gives access to the
 * refresh layout, list and adapter. Each load and onDestroy cancel the requests tagged with this
 * activity, and tapping a row opens that entry.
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

/**
 * activity list
 */
public class ArticleHuodongListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, PagedList<Huodong> {

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.list_view)
    LoadMoreListView mListView;

    HuodongAdapter adapter;

    private long articleId;

    /**
     * onCreate rejects -1, so an article id of -1 can never be shown through this screen.
     */
    public static void start(Activity activity, long articleId) {
        Intent intent = new Intent(activity, ArticleHuodongListActivity.class);
        intent.putExtra("KEY_ARTICLE_ID", articleId);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra("KEY_ARTICLE_ID", -1L);
        // -1 is the default when the extra is absent; the screen closes before any layout is set,
        // so the bound views are never touched.
        if (articleId == -1L) {
            finish();
            return;
        }
        setContentView(R.layout.activity_list);
        setTitleRes(R.string.article_activities);
        initViews();
        loadData(false);
    }

    @Override protected boolean useErrorView() {
        return true;
    }

    private void initViews() {
        ButterKnife.bind(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        adapter = new HuodongAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * pullToRefresh true means a swipe, where failure shows only a toast and no loading state is
     * shown. False covers the first load and load-more, which use full-screen loading and offline
     * states instead.
     */
    private void loadData(boolean pullToRefresh) {
        // drop requests of this screen that are still pending
        RequestManager.getInstance().cancelAll((Object) this);
        // Load-more is reset on every call, including the offline path.
        mListView.resetLoadMore();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Stops the spinner here because no request is started on this path.
            mRefreshLayout.setRefreshing(false);
            if (pullToRefresh) {
                showToastRes(R.string.network_error);
            } else {
                showNetworkErrorState();
            }
        } else {
            if (!pullToRefresh) {
                showLoadingState();
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("article_id", Long.valueOf(articleId));
            String url = RequestSigner.buildSignedUrl(ApiUrls.saleList, requestParams);
            HuodongListLoader loader = new HuodongListLoader(this, url, "activities", pullToRefresh);
            // Tagging the request with this activity is what lets cancelAll in loadData and
            // onDestroy drop it.
            loader.executeWithTag(this);
        }
    }

    // PagedList: what HuodongListLoader fills.
    @Override public SwipeRefreshLayout refreshLayout() { return mRefreshLayout; }
    @Override public LoadMoreListView listView() { return mListView; }
    @Override public HuodongAdapter listAdapter() { return adapter; }

    @Override public void onRefresh() {
        loadData(true);
    }

    /**
     * Takes the same path as the first load, so it cancels pending requests, resets load-more and
     * shows the full loading state.
     */
    public void onLoadMore() {
        loadData(false);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops any request still tagged with this activity once the screen is gone.
        RequestManager.getInstance().cancelAll((Object) this);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Huodong huodong = (Huodong) adapter.getItem(position);
        // Null items are skipped, so only real entries open.
        if (huodong != null) {
            ContentUtil.openHuodong(this, huodong);
        }
    }
}
