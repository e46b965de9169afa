/*
 * Lists the articles tagged with one area, twenty per page, with pull-to-refresh, load-more paging
 * and tap-to-open. start puts the AreaModel in the intent, and onCreate rejects a missing area or
 * one whose id is not positive, then binds views and loads the first page. Refresh and load-more
 * both check the network through checkNetworkOrRetry first. Each request first cancels this
 * activity's earlier EventBus work, so a new load replaces the one in flight rather than running
 * beside it.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.c.a.a.a_2;
import com.weibo.common.net.event.EventBus;
import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;
import com.weibo.freshcity.data.model.AreaModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.stats.AreaSource;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.ui.adapter.ArticleListAdapter;
import com.weibo.freshcity.ui.adapter.OnLoadMoreListener;
import com.weibo.freshcity.utils.ThemeUtils;

public class AreaArticleListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, OnLoadMoreListener {

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.list_view)
    ListView mListView;

    ArticleListAdapter adapter;

    /**
     * Number of the most recently requested page. onLoadMore increments it before building the
     * request, so starting from 1 the first load-more asks for page 2.
     */
    int page = 1;

    /**
     * The area whose articles are shown. It is read from the key_area extra and must have a
     * positive id.
     */
    private AreaModel area;

    private a_2 handler = new a_2();

    @Override
    protected final boolean isBackEnabled() {
        return true;
    }

    /**
     * Parcels the area under key_area, the key that onCreate reads back.
     */
    public static void start(Context context, AreaModel area) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_area", area);

        Intent intent = new Intent(context, AreaArticleListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            area = bundle.getParcelable("key_area");
        }

        // Null extras, a missing area or an id of zero or less all end the screen with a toast
        // before any view is bound or request made. Past this check, later code can use area
        // without null checks.
        if (area == null || area.getId() <= 0) {
            showToast(R.string.article_type_error);
            finish();
            return;
        }

        // Binding happens only after validation passes, so an early finish never touches the
        // views.
        ButterKnife.bind(this);

        setToolbarTitle((CharSequence) area.getName());

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors());

        adapter = new ArticleListAdapter(this, mListView);
        adapter.setOnLoadMoreListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        // 加载文章
        showLoading();
        loadArticles(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleModel articleModel = adapter.getItem(position);
        // A null item means there is no article at that position, and the tap is ignored.
        if (articleModel == null) {
            return;
        }
        ArticleActivity.start(this, articleModel.getId());
        // Records the opened article as coming from an area list.
        StatsTracker.track(AreaSource.AREA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the EventBus requests still tied to this activity once it is destroyed.
        EventBus.getInstance().cancel((Object) this);
    }

    @Override
    public final void onRetry() {
        // Retry rechecks connectivity before reloading. When offline it only shows a toast and
        // leaves the current view in place.
        if (!NetworkUtils.isConnected(this)) {
            showToast(R.string.network_error);
        } else {
            showLoading();
            loadArticles(true);
        }
    }

    @Override
    public void onRefresh() {
        // 加载文章
        if (checkNetworkOrRetry()) {
            loadArticles(false);
        } else {
            // No request is started when offline, so the spinner is stopped here.
            // checkNetworkOrRetry has already handed off the error toast.
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onLoadMore() {
        // 加载更多文章
        if (checkNetworkOrRetry()) {
            // A running refresh is cancelled and its spinner stopped before the next page is
            // requested, so the two loads do not compete.
            EventBus.getInstance().cancel((Object) this);
            mRefreshLayout.setRefreshing(false);
            RequestParams params = new RequestParams();
            params.put("tagId", area.getId());
            // Pre-increment: with page at 1 this requests page 2 and leaves page at 2.
            params.put("page", ++page);
            params.put("count", 20);
            String url = ApiUrlBuilder.build(ApiUrls.ARTICLES, params, true);
            new ArticleListLoadTask(this, url, "articles").execute(this);
        }
    }

    /**
     * 加载第一页文章
     *
     * @param firstPage 是否为首次加载，首次加载时显示加载界面
     */
    private void loadArticles(boolean firstPage) {
        EventBus.getInstance().cancel((Object) this);
        // Clears the adapter's load-more state before a fresh first page is requested.
        adapter.resetLoadMore();

        if (firstPage) {
            showLoading();
        }

        RequestParams params = new RequestParams();
        params.put("tagId", area.getId());
        params.put("page", 1);
        params.put("count", 20);
        String url = ApiUrlBuilder.build(ApiUrls.ARTICLES, params, true);
        // firstPage is passed on to the task, so it can tell an initial load from a
        // pull-to-refresh.
        new ArticleListRefreshTask(this, url, "articles", firstPage).execute(this);
    }

    /**
     * Returns whether the device is online. When it is not, a runnable that shows the network
     * error toast and resets the adapter's load-more state is passed to handler.a with 200L. The
     * caller still decides what to do with the result.
     */
    private boolean checkNetworkOrRetry() {
        final boolean isConnected = NetworkUtils.isConnected(this);
        if (!isConnected) {
            handler.a(() -> {
                showToast(R.string.network_error);
                adapter.resetLoadMore();
            }, 200L);
        }
        return isConnected;
    }
}
