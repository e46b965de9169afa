/*
 * Shows one topic passed in the launch intent: a header with its title, image and two post counts,
 * above a feed list split into two tabs chosen by the isLocal flag. Each tab keeps its own feed
 * cache, page counter and scroll offset. Switching tabs swaps the adapter's items, scrolls back to
 * that tab's position, and loads page one only when the tab's cache is empty. loadPage replaces a
 * tab's cache with page one and loadNextPage appends later pages. Both record the tab when the
 * request starts, so a late reply lands in the right cache.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import android.os.Handler;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.TopicDetail;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.PublishManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.FeedRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题页面，显示话题的内容列表。
 */
public class TopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    @BindView(R.id.list_view) BaseRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view) View mEmptyView;
    /**
     * Created in initHeader. divider stays null until then, which is why the code checks it for
     * null.
     */
    View headerView;
    View divider;
    /**
     * Tab labels from the custom toolbar, assigned in initToolbar and restyled by switchTab.
     */
    TextView tvLocal;
    TextView tvNation;

    private Handler handler = new Handler();
    private FeedRecyclerAdapter adapter;
    private Topic topic;
    /**
     * Starts as false, so the first switchTab(true) in initToolbar gets past the equality guard
     * and triggers the first load.
     */
    private boolean isLocal;
    /**
     * Last page loaded for each tab. loadPage resets it to 1 and loadNextPage moves it.
     */
    private int localPage, nationPage;
    private List<Feed> localFeeds = new ArrayList<>();
    private List<Feed> nationFeeds = new ArrayList<>();
    /**
     * Each counter is the negative of how far its tab has scrolled down: 0 at the top, -300 after
     * scrolling down 300 pixels.
     */
    private int localScrollOffset = 0, nationScrollOffset = 0;

    /**
     * Passes the topic as the parcelable extra that onCreate reads back under the same key.
     */
    public static void start(Context context, Topic topic) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topic = getIntent().getParcelableExtra("topic");
        // With no topic there is nothing to show, so the activity closes before inflating any
        // layout.
        if (topic == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_topic);
        ButterKnife.bind(this);
        initViews();
        AnalyticsLog.logMessage("", "");
    }

    @Override
    protected boolean hasCustomToolbarLayout() {
        return true;
    }

    void onBackClick(View view) {
        onBackPressed();
    }

    void onNationClick(View view) {
        switchTab(true);
        AnalyticsLog.logMessage("", "");
    }

    void onLocalClick(View view) {
        switchTab(false);
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Inflated against the list without being attached, then handed to the adapter. bindHeader
     * fills it from the current topic.
     */
    private void initHeader() {
        headerView = UiUtils.inflate(this, R.layout.vw_topic_header, mRecyclerView, false);
        adapter.addHeader(headerView);
        divider = headerView.findViewById(R.id.divider);
        bindHeader();
    }

    private void initToolbar() {
        View toolbarView = inflateToolbarView(R.layout.vw_toolbar_topic_page);
        toolbarView.findViewById(R.id.toolbar_navigation).setOnClickListener(this::onBackClick);
        tvNation = (TextView) toolbarView.findViewById(R.id.tv_nation);
        tvLocal = (TextView) toolbarView.findViewById(R.id.tv_local);
        tvNation.setOnClickListener(this::onNationClick);
        tvLocal.setOnClickListener(this::onLocalClick);
        // Selects the tv_nation tab. This sets isLocal to true and starts the first page load,
        // because localFeeds is still empty.
        switchTab(true);
    }

    private void bindHeader() {
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.topic_title, topic.title));

        // Counts of 10000 or more are divided by 10000 and formatted to one decimal place; for
        // example, 25300 passes 2.53. Smaller counts print as plain integers.
        String whole = topic.whole >= 10000 ? StringUtils.formatDecimal(topic.whole / 10000., 1) : String.valueOf(topic.whole);
        String local = topic.local >= 10000 ? StringUtils.formatDecimal(topic.local / 10000., 1) : String.valueOf(topic.local);

        TextView tvInfo = (TextView) headerView.findViewById(R.id.tv_info);
        tvInfo.setText(getString(R.string.topic_info, whole, local));
        ImageLoaderFacade.displayOptions(topic.image)
                .placeholder(R.drawable.item_default)
                .fadeIn(true)
                .into(headerView.findViewById(R.id.image));
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));

        // Must exist before initToolbar runs, because the switchTab call made there replaces the
        // adapter's items.
        adapter = new FeedRecyclerAdapter(mRecyclerView, null);
        adapter.setLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        //追踪页面滚动的距离，切换tab时用来调整滚动位置。
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Credits each scroll to whichever tab isLocal names at that moment. dy is
                // positive when scrolling down, so the offsets grow more negative.
                if (isLocal) {
                    localScrollOffset -= dy;
                } else nationScrollOffset -= dy;
            }
        });

        initToolbar();
        initHeader();
    }

    /**
     * Reached only when a first-page load that is not a refresh returns no feeds. The header
     * divider is hidden together with the empty list.
     */
    private void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        showContentState();
        if (divider != null) {
            divider.setVisibility(View.INVISIBLE);
        }
    }

    private boolean checkNetwork() {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            // The notice is posted 200 ms later rather than shown at once. The caller gets false
            // right away and decides what else to show.
            handler.postDelayed(this::onNetworkUnavailable, 200L);
        }
        return isNetworkAvailable;
    }

    /**
     * 切换tab页，包含全国/同城
     */
    private void switchTab(boolean local) {
        // Selecting the tab that is already shown does nothing, and nothing is reloaded.
        if (isLocal == local) {
            return;
        }
        isLocal = local;
        if (local) {
            tvNation.setBackgroundResource(R.drawable.shape_topic_toolbar_left);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvLocal.setBackground(null);
            } else {
                tvLocal.setBackgroundDrawable(null);
            }
            tvNation.setTextColor(ContextCompat.getColor(this, R.color.primary));
            tvLocal.setTextColor(ContextCompat.getColor(this, R.color.white));
            // The cached feeds are swapped in before scrolling, so the scroll applies to this
            // tab's items.
            adapter.replaceItems(localFeeds);
            int old = localScrollOffset;
            // Scrolls by the difference between the two offsets. With the other tab at -300 and
            // this one at -100, scrollBy(0, -200) moves up 200 to this tab's place. The listener
            // sees this scroll after isLocal has changed and would credit it to this tab, so
            // saving and restoring old undoes that.
            mRecyclerView.scrollBy(0, nationScrollOffset - localScrollOffset);
            localScrollOffset = old;
            // Only an empty cache triggers a load; a tab with cached feeds shows at once without a
            // request.
            if (localFeeds.isEmpty()) {
                loadPage(false);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvNation.setBackground(null);
            } else {
                tvNation.setBackgroundDrawable(null);
            }
            tvLocal.setBackgroundResource(R.drawable.shape_topic_toolbar_right);
            tvNation.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvLocal.setTextColor(ContextCompat.getColor(this, R.color.primary));
            adapter.replaceItems(nationFeeds);
            int old = nationScrollOffset;
            // Same as the other branch, with the two counters' roles swapped.
            mRecyclerView.scrollBy(0, localScrollOffset - nationScrollOffset);
            nationScrollOffset = old;
            if (nationFeeds.isEmpty()) {
                loadPage(false);
            }
        }
    }

    /**
     * refresh is true for pull-to-refresh: it uses the swipe spinner and keeps the current list on
     * failure or an empty result. false shows the full loading state, the empty view or the
     * network error state instead.
     */
    private void loadPage(final boolean refresh) {
        ApiRequest.reportError(this);
        if (!checkNetwork()) {
            // A refresh without network leaves the screen unchanged; only the delayed toast
            // appears.
            if (!refresh) {
                showNetworkErrorState();
            }
            return;
        }
        if (refresh) {
            mRefreshLayout.setRefreshing(true);
        } else {
            showLoadingState();
        }
        LocationManager.getInstance().requestLocation();
        // Recorded so the reply is filed under the tab that asked, even if the user switches tabs
        // while the request is running.
        final boolean local = isLocal;
        RequestParams params = new RequestParams();
        params.put("topic_id", topic.id);
        params.put("page", 1);
        // Always requests page 1 with 20 items. The local flag sent to the server is the inverse
        // of isLocal.
        params.put("local", !isLocal);
        params.put("count", 20);
        RequestSigner.addCommonParams(params.toMap());
        RequestSigner.addSignature(params.toMap());
        String url = RequestSigner.appendQuery(ApiUrls.topicHome, params.toMap());
        new TypedApiRequest<TopicDetail>(url) {
            @Override
            protected void deliver(ApiResponse<TopicDetail> response, ErrorCode code) {
                mRefreshLayout.setRefreshing(false);
                TopicDetail detail = response.data;
                // Counts are updated and the header rebound whenever a detail arrives, even when
                // its contents list is empty.
                if (detail != null) {
                    topic.whole = detail.whole;
                    topic.local = detail.local;
                    bindHeader();
                }
                // No feeds means there are no more pages. A refresh keeps the list already shown,
                // while a first load shows the empty view.
                if (detail == null || ParseUtils.isEmpty(detail.contents)) {
                    adapter.setHasMore(false);
                    if (!refresh) {
                        showEmptyView();
                    }
                    return;
                }
                // The first page replaces the tab's cache instead of appending to it.
                final List<Feed> list = local ? localFeeds : nationFeeds;
                if (detail.contents != null) {
                    list.clear();
                    list.addAll(detail.contents);
                }
                // The page goes to the tab it was asked for; it shows only while that tab is shown.
                if (local == isLocal) {
                    adapter.replaceItems(list);
                    // A full page of 20 allows another load-more; fewer ends paging.
                    adapter.setHasMore(list.size() >= 20);
                }
                // Resets the counter so the next loadNextPage asks for page 2.
                if (local) {
                    localPage = 1;
                } else {
                    nationPage = 1;
                }
                showContentState();
                if (mEmptyView.getVisibility() == View.VISIBLE) {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(RequestError error) {
                // A failed refresh only shows a toast; a failed first load shows the network error
                // state.
                mRefreshLayout.setRefreshing(false);
                adapter.setHasMore(false);
                if (refresh) {
                    showToastRes(R.string.refresh_failed);
                } else {
                    showNetworkErrorState();
                }
            }
        }.executeWithTag(this);
    }

    private void loadNextPage() {
        ApiRequest.reportError(this);
        mRefreshLayout.setRefreshing(false);
        if (!checkNetwork()) {
            adapter.stopLoading();
            adapter.setLoadMoreText(R.string.loading_failed);
            return;
        }
        final boolean local = isLocal;
        RequestParams params = new RequestParams();
        params.put("topic_id", topic.id);
        // The counter moves before the request is sent. With localPage at 1 this asks for page 2,
        // and onError steps it back so the next try asks for page 2 again.
        params.put("page", local ? ++localPage : ++nationPage);
        params.put("local", !isLocal);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.topicHome, params);
        new TypedApiRequest<TopicDetail>(url) {
            @Override
            protected void deliver(ApiResponse<TopicDetail> response, ErrorCode code) {
                TopicDetail detail = response.data;
                if (detail == null || ParseUtils.isEmpty(detail.contents)) {
                    adapter.stopLoading();
                    adapter.setHasMore(false);
                    return;
                }
                List<Feed> feeds = detail.contents;
                // Later pages always append to the tab's cache. Only the tab currently shown also
                // appends them to the adapter.
                if (local) {
                    localFeeds.addAll(feeds);
                } else {
                    nationFeeds.addAll(feeds);
                }
                if (local == isLocal) {
                    adapter.addItems(feeds);
                }
                adapter.stopLoading();
                adapter.setHasMore(feeds.size() >= 20);
            }

            @Override
            protected void onError(RequestError error) {
                if (local) {
                    localPage--;
                } else {
                    nationPage--;
                }
                adapter.stopLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    @Override
    public void onRefresh() {
        // When offline this returns without a request. The delayed notice posted by checkNetwork
        // then clears the pull spinner.
        if (!checkNetwork()) {
            return;
        }
        loadPage(true);
        AnalyticsLog.logMessage("", "");
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
        AnalyticsLog.logMessage("", "");
    }

    /**
     * Runs 200 ms after a failed network check. It stops both the pull spinner and the load-more
     * indicator, whichever one started the check.
     */
    final void onNetworkUnavailable() {
        showToastRes(R.string.network_error);
        mRefreshLayout.setRefreshing(false);
        adapter.stopLoading();
    }

    /**
     * Retries with a full first-page load of the current tab.
     */
    @Override
    public void onRetry() {
        loadPage(false);
    }

    @OnClick(R.id.publish_button)
    protected void onPublishClick() {
        // 根据登录状态跳转到发表或登录页面
        if (LoginManager.getInstance().isLoggedIn()) {
            // When logged in, publishing opens directly for this topic. Otherwise the login dialog
            // opens, and publishing follows only a successful login.
            PublishManager.startFreshWithTopic(TopicActivity.this, topic, 6);
        } else {
            LoginFragment.showLogin(TopicActivity.this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    PublishManager.startFreshWithTopic(TopicActivity.this, topic, 6);
                }
            });
        }
        AnalyticsLog.logMessage("", "");
    }
}
