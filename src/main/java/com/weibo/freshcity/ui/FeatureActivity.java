/*
 * Shows one feature subject: a header with its image, title and description above a paged article
 * list with pull-to-refresh, a fading toolbar and a share action. start packs the SubjectModel
 * into the intent, and onCreate reads it back, finishing with a message if no positive id is found
 * and otherwise binding views and loading page one. Refresh and retry go through loadArticles and
 * reaching the list end goes through loadNextPage, each behind isNetworkAvailable and each
 * cancelling the other's in-flight request. A receiver registered in onCreate and unregistered in
 * onDestroy handles login, logout and praise broadcasts.
 */
package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestParams;
import com.weibo.common.utils.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.helper.ReceiverRegistry;
import com.weibo.freshcity.data.helper.UrlBuilder;
import com.weibo.freshcity.data.request.RequestTask;
import com.weibo.freshcity.data.analytics.AnalyticsPage;
import com.weibo.freshcity.data.analytics.ArticleSource;
import com.weibo.freshcity.data.analytics.TrackingHelper;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.data.provider.ShareCallback;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.provider.ShareProvider;
import com.weibo.freshcity.ui.adapter.FeatureArticleListAdapter;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareMenuDialog;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.LoadMoreListener;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener;
import com.weibo.freshcity.utils.ResourceUtils;
import com.weibo.freshcity.utils.ShareTextUtils;
import com.weibo.image.ImageLoader;
import com.common.os.handler.DelayedHandler;

import java.util.List;

public class FeatureActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        Toolbar.OnMenuItemClickListener, AdapterView.OnItemClickListener,
        LoadMoreListener, OnLoadMoreListener {

    FeatureArticleListAdapter adapter;
    @Bind(R.id.feature_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.feature_article_list)
    LoadMoreListView mListView;
    /**
     * Last page requested; loadNextPage pre-increments it, so the first load-more asks for page 2.
     */
    int page = 1;
    private SubjectModel subject;
    private HeaderHolder headerHolder;
    private RequestTask loadTask;
    private RequestTask loadMoreTask;
    private ShareMenu shareMenu;
    /**
     * Stays 0 when the intent has no extras, which makes loadSubjectFromIntent return false.
     */
    private long featureId;
    private DelayedHandler handler = new DelayedHandler();
    /**
     * Registered in onCreate before the subject check, so onDestroy can unregister it even when
     * the activity finishes at once.
     */
    protected BroadcastReceiver receiver = new FeatureActionReceiver(this);

    /**
     * The subject is stored under key_subject, the key loadSubjectFromIntent reads back.
     */
    public static void start(Context context, SubjectModel subjectModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_subject", subjectModel);
        Intent intent = new Intent(context, FeatureActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        intentFilter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        intentFilter.addAction("com.weibo.freshcity.ADD_PRAISE");
        intentFilter.addAction("com.weibo.freshcity.DEL_PRAISE");
        ReceiverRegistry.register(receiver, intentFilter);
        if (loadSubjectFromIntent()) {
            initViews();
            showLoadingView();
            loadArticles(true);
        } else {
            showMessage(getString(R.string.feature_error));
            finish();
        }
    }

    /**
     * Returns true only for a positive subject id; with no extras featureId keeps its default 0
     * and onCreate shows an error and finishes.
     */
    private boolean loadSubjectFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subject = bundle.getParcelable("key_subject");
            featureId = subject.getId();
        }
        return featureId > 0;
    }

    private void initViews() {
        ButterKnife.bind(this);
        setupToolbar();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getIntArray(R.array.ProgressColorArray));
        // The header is a list header, so list positions count it, and onItemClick subtracts
        // getHeaderViewsCount to reach adapter indexes.
        View headView = View.inflate(this, R.layout.vw_feature_header, null);
        headerHolder = new HeaderHolder(this, headView);
        mListView.addHeaderView(headView);
        adapter = new FeatureArticleListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnScrollChangedListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                // The share menu is built once on first use, and one ShareProvider supplies both
                // the content and the share callback.
                if (shareMenu == null) {
                    ShareProvider shareProvider = new ShareProvider(this, subject);
                    shareMenu = new ShareMenu(this);
                    shareMenu.setContentProvider((ShareContentProvider) shareProvider);
                    shareMenu.setShareCallback((com.weibo.freshcity.data.provider.ShareCallback) shareProvider);
                }
                String desc = ShareTextUtils.getShareText(this);
                shareMenu.show(desc);
                TrackingHelper.trackShare(AnalyticsPage.FEATURE);
                break;
            default:
                break;
        }
        // Returns true for every item, so a click is consumed even when no case matches.
        return true;
    }

    private void setupToolbar() {
        // The toolbar starts fully transparent over the header and becomes opaque as the list
        // scrolls, as worked out in onScrollChanged.
        setToolbarAlpha(0.0f);
        setToolbarMenu(R.menu.menu_share);
        setOnMenuItemClickListener(this);
    }

    @Override
    protected boolean isShareEnabled() {
        return true;
    }

    @Override
    public void onScrollChanged(ListView view, int l, int t, int oldl, int oldt) {
        // Alpha is the scroll distance divided by how far the header reaches below the toolbar,
        // clamped to 0..1. Example: a 600 px header and a 150 px toolbar give a threshold of 450,
        // so scrollY 225 gives 0.5, and 900 is clamped to 450, giving 1.0. A negative scroll value
        // fixes alpha at 0.95.
        int threshold = headerHolder.headLayout.getHeight() - getToolbarHeight();
        int scrollY = mListView.getScroll();
        if (scrollY < 0) {
            setToolbarAlpha(0.95f);
        } else {
            setToolbarAlpha((float) Math.min(Math.max(scrollY, 0), threshold) / threshold);
        }
    }

    final void bindHeader() {
        ImageLoader.load(subject.getImage()).into(headerHolder.imageView);
        // Newlines in the title are removed, so a title "City\nWalks" is shown as "CityWalks".
        String title = subject.getTitle().replace("\n", "");
        headerHolder.title.setText(title);
        headerHolder.describe.setText(subject.getDescribe());
    }

    /**
     * With isRefresh true (initial load and retry) the full loading view is shown; false, from a
     * swipe refresh, leaves the swipe spinner as the only indicator.
     */
    private void loadArticles(boolean isRefresh) {
        cancelRequests();
        mListView.stopLoadMore();
        if (isRefresh) {
            showLoadingView();
        }
        RequestParams params = new RequestParams();
        params.put("featureId", featureId);
        params.put("page", 1); // first time
        params.put("count", 20);
        String url = UrlBuilder.build(ApiUrls.FEATURE_ARTICLES, params);
        loadTask = new FeatureArticlesTask(this, url, "articles", params.getParams(),
                isRefresh);
        loadTask.startRequest();
    }

    /**
     * Stops the swipe spinner and asks for the next page: with page at 1 this requests page 2,
     * then page 3 on the following call. There is no network check here, because onLoadMore runs
     * one first.
     */
    private void loadNextPage() {
        cancelRequests();
        mRefreshLayout.setRefreshing(false);
        RequestParams params = new RequestParams();
        params.put("featureId", featureId);
        params.put("page", ++page);
        params.put("count", 20);
        String url = UrlBuilder.build(ApiUrls.FEATURE_ARTICLES, params);
        loadMoreTask = new FeatureMoreArticlesTask(this, url, null, params.getParams());
        loadMoreTask.startRequest();
    }

    private void cancelRequests() {
        if (loadTask != null) {
            loadTask.cancelRequest();
            loadTask = null;
        }
        if (loadMoreTask != null) {
            loadMoreTask.cancelRequest();
            loadMoreTask = null;
        }
    }

    /**
     * Returns the connectivity state. When offline it also schedules a RetryLoadRunnable for this
     * activity 200 ms later, in addition to whatever the caller does.
     */
    private boolean isNetworkAvailable() {
        boolean isAvailable = NetworkUtils.isConnected(this);
        if (!isAvailable) {
            handler.postDelayed(RetryLoadRunnable.create(this), 200);
        }
        return isAvailable;
    }

    final void showNetworkError() {
        showToast(R.string.network_error);
        mListView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header: with one header, position 0 is the header itself and
        // becomes -1, which is skipped, while position 3 maps to adapter item 2.
        position = position - mListView.getHeaderViewsCount();
        if (position >= 0) {
            ArticleModel item = adapter.getItem(position);
            if (item != null) {
                ArticleActivity.start(this, item.getId());
                TrackingHelper.trackArticleOpen(ArticleSource.FEATURE);
            }
        }

    }

    @Override
    public void onLoadMore() {
        if (isNetworkAvailable()) {
            loadNextPage();
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // A swipe refresh reloads page one without the full loading view; offline, only the
            // spinner is stopped.
            loadArticles(false);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRetry() {
        if (isNetworkAvailable()) {
            // Retry reloads with the loading view; offline it only shows a toast.
            loadArticles(true);
        } else {
            showToast(R.string.network_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Full toolbar opacity is restored before teardown.
        setToolbarAlpha(1.0f);
        ShareMenuDialog.release();
        ShareWeiboDialog.release();
        super.onDestroy();
        cancelRequests();
        ReceiverRegistry.unregister(receiver);
    }

    /**
     * Marks the first adapter item equal to the broadcast article as praised, copies its praise
     * count and refreshes the list. An intent without extras or without key_article changes
     * nothing.
     */
    private void addPraise(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArticleModel model = bundle.getParcelable("key_article");
            if (model != null) {
                List<ArticleModel> adapterData = adapter.getData();
                for (ArticleModel m : adapterData) {
                    if (model.equals(m)) {
                        m.setIsPraise(true);
                        m.setPraiseCount(model.getPraiseCount());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same search as addPraise, but it clears the praised flag. The count is still taken from the
     * broadcast article, so a count of 5 in the intent becomes 5 on the list item.
     */
    private void cancelPraise(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArticleModel model = bundle.getParcelable("key_article");
            if (model != null) {
                List<ArticleModel> adapterData = adapter.getData();
                for (ArticleModel m : adapterData) {
                    if (model.equals(m)) {
                        m.setIsPraise(false);
                        m.setPraiseCount(model.getPraiseCount());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

}
