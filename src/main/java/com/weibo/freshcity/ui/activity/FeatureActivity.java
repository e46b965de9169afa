/*
 * Shows one feature, chosen by the ID passed to launch, as a header with its image, title and text
 * above a list of its articles fetched twenty at a time. loadFeatures always fetches page 1 and
 * replaces the list, while loadMoreFeatures asks for the next page and appends to it. Both share
 * the page counter and the adapter's has-more flag. Pull to refresh, retry and load-more go
 * through checkNetwork first, and login or logout broadcasts trigger a refresh. Praise broadcasts
 * patch the matching article in place, scrolling fades the toolbar in as the header leaves, and
 * the share menu is built from the loaded subject.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.FeatureDetail;
import com.weibo.freshcity.data.entity.FeatureResult;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.data.event.IntTextHolder;
import com.weibo.freshcity.data.share.SubjectShareData;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.FeatureArticleListAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.view.ShareMenu;
import com.weibo.freshcity.ui.view.ShareWeiboDialog;
import com.weibo.freshcity.ui.widget.ScrollListView;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FeatureActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, LoadMoreListener, ScrollListView.OnScrollChangedListener {

    @BindView(R.id.list_view)
    ScrollListView mListView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private HeaderHolder headerHolder;
    private ImageView shareButton;

    private ShareMenu shareMenu;

    private FeatureArticleListAdapter adapter;

    /**
     * Stays 0 unless the launching intent carries a positive ID, and onCreate treats 0 as invalid.
     */
    private long subjectId;
    /**
     * Null until the first successful load delivers a feature, and the share button stays
     * unclickable until then.
     */
    private Subject subject;

    /**
     * Last page appended to the list; loadFeatures resets it to 1 and loadMoreFeatures advances
     * it.
     */
    private int page = 1;

    private Handler handler = new Handler();

    /**
     * Stores the ID under the same extra key that hasValidSubjectId reads back.
     */
    public static void launch(Context context, long subjectId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_subject_id", subjectId);

        Intent intent = new Intent(context, FeatureActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_refresh_list);

        // 注册广播监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        filter.addAction("com.weibo.freshcity.ADD_PRAISE");
        filter.addAction("com.weibo.freshcity.DEL_PRAISE");
        LocalBroadcastHelper.registerReceiver(praiseReceiver, filter);

        // Needed so onEvent receives the share result events while this screen is alive.
        EventBusHelper.register(this);// 注册EventBus

        // Without a valid ID no views are bound and no request is made; the screen shows a toast
        // and closes.
        if (hasValidSubjectId()) {
            initViews();
            showLoadingState();
            loadFeatures(true);
        } else {
            showToast(getString(R.string.feature_error));
            finish();
        }

        AnalyticsLog.logMessage("", "");
    }

    /**
     * A missing bundle or missing extra leaves subjectId at 0, so the check fails.
     */
    private boolean hasValidSubjectId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectId = bundle.getLong("key_subject_id", 0L);
        }
        return subjectId > 0;
    }

    /**
     * Holds the header's views, bound to the inflated header layout and stored as that view's tag.
     */
    class HeaderHolder {
        @BindView(R.id.feature_head_layout)
        View headLayout;
        @BindView(R.id.feature_head_image)
        ImageView imageView;
        @BindView(R.id.feature_head_title)
        TextView title;
        @BindView(R.id.feature_head_text)
        TextView describe;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    private void initViews() {
        // Must run first, because the next lines use the refresh layout and list fields that
        // binding fills.
        ButterKnife.bind(this);// ButterKnife view注入
        initShareButton();
        mRefreshLayout.setOnRefreshListener(this);// 刷新回调
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(// 替刷新控件着色
                R.array.ProgressColorArray));

        // The header is added before setAdapter, which older ListView versions require.
        View headView = UiUtils.inflate(this, R.layout.vw_feature_header);// 创建header并添加
        headerHolder = new HeaderHolder(headView);
        mListView.addHeaderView(headView);

        adapter = new FeatureArticleListAdapter(this, mListView);// 创建listView的adapter并绑定
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);// 点击事件处理
        mListView.setOnScrollChangedListener(this);// 滚动事件处理
        adapter.setLoadMoreListener(this);// 设置加载更多监听
    }

    private void initShareButton() {
        shareButton = addImageMenu(R.drawable.titlebar_ic_share);
        shareButton.setOnClickListener(this::onShareClick);
        // Clicks are ignored until deliver has a subject to share, because onShareClick builds its
        // share data from that subject.
        shareButton.setClickable(false);
    }

    /**
     * The menu is created on the first click and reused later, so it keeps the subject that was
     * loaded at that first click.
     */
    void onShareClick(View view) { // 点击分享按钮的动作定义
        if (shareMenu == null) {
            SubjectShareData shareData = new SubjectShareData(this, subject);
            shareMenu = new ShareMenu(this);
            shareMenu.setShareDataSource(shareData);
            shareMenu.setWeiboCallback(shareData);
        }
        shareMenu.showWithTitle(ParseUtils.getClassName(this));
    }

    private void updateTitleAlpha(float alpha) {
        // Caps the toolbar alpha at 0.95, so it never becomes fully opaque.
        setToolbarAlpha(alpha > 0.95f ? 0.95f : alpha);
    }

    @Override
    protected boolean hasToolbarBackground() {
        return true;
    }

    /**
     * Maps the scroll distance onto 0 to 1 across the header height minus the toolbar height. With
     * a 600 px header and a 150 px toolbar the target is 450, so a scroll of 225 gives alpha 0.5
     * and anything from 450 up gives 1, capped to 0.95. A negative scroll also gives full alpha.
     */
    @Override
    public void onScrollPositionChanged(ListView view, int firstVisibleItem, int firstItemTop, int top, int scrollY) {
        int targetScroll = headerHolder.headLayout.getHeight() - getToolbarHeight();
        int currentScroll = mListView.getScroll();

        if (currentScroll < 0)
            updateTitleAlpha(1);
        else {
            currentScroll = Math.max(currentScroll, 0);
            currentScroll = Math.min(currentScroll, targetScroll);
            updateTitleAlpha(1.0f * currentScroll / targetScroll);
        }
    }

    @Subscribe
    public void onEvent(IntTextHolder textHolder) {
        // Only reacts while this screen's share menu is open under this class's name as its title,
        // and only for events of kind 100.
        if (shareMenu != null
                && ParseUtils.getClassName(this).equals(shareMenu.getTitle())
                && 100 == textHolder.kind) {
            showToastRes(R.string.share_success);
        }
    }

    private void bindHeader() {
        ImageLoaderFacade.displayOptions(subject.image).into(headerHolder.imageView);
        // Line breaks are stripped so the title fits on one line in the header.
        headerHolder.title.setText(subject.title.replace("\n", ""));
        headerHolder.describe.setText(subject.desc);
    }

    /**
     * showLoading is true for the first load and retries, which use the full-page loading, error
     * and empty states. It is false for pull to refresh, which keeps the current content and
     * reports problems by toast.
     */
    private void loadFeatures(final boolean showLoading) {
        ApiRequest.reportError(this);

        // Any pending load-more footer state is cleared before the list is replaced.
        adapter.finishLoading();
        if (showLoading)
            showLoadingState();

        RequestParams params = new RequestParams();
        params.put("feature_id", subjectId);
        params.put("page", 1);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.featureArticles, params);

        new TypedApiRequest<FeatureResult>(url) {
            @Override
            protected void onError(RequestError error) {
                mRefreshLayout.setRefreshing(false);
                if (showLoading) {
                    // An error during a full load shows the error page only when no articles are
                    // shown yet.
                    if (adapter.isEmpty()) {
                        showNetworkErrorState();
                    }
                } else {
                    showToastRes(R.string.refresh_failed);
                }
            }

            @Override
            protected void deliver(ApiResponse<FeatureResult> response, ErrorCode errorCode) {
                mRefreshLayout.setRefreshing(false);
                adapter.finishLoading();
                // Reset to true first, then narrowed by the result below.
                adapter.setHasMore(true);

                if (response.data != null) {
                    subject = response.data.feature;

                    if (subject != null) {
                        bindHeader();
                        shareButton.setClickable(true);
                    }

                    List<Article> list = response.data.articles;
                    if (list != null && !list.isEmpty()) {

                        // A full page means more may follow: 20 articles keep load-more on, while
                        // 13 turn it off.
                        adapter.setHasMore(list.size() >= 20);

                        adapter.replaceItems(list);
                        mListView.setAdapter(adapter);
                        // The list now holds only page 1 again, so the next load-more asks for
                        // page 2.
                        page = 1;

                        if (showLoading)
                            showContentState();

                        // The return skips the empty handling below, which is reached when data is
                        // null or has no articles.
                        return;
                    }
                }

                if (showLoading) {
                    showEmptyState();
                } else {
                    // A refresh that returns nothing keeps the old rows and only stops further
                    // load-more.
                    adapter.setHasMore(false);
                }
            }
        }.executeWithTag(this);
    }

    private void loadMoreFeatures() {
        ApiRequest.reportError(this);

        mRefreshLayout.setRefreshing(false);

        RequestParams params = new RequestParams();
        params.put("feature_id", subjectId);
        // The counter advances before the request, so with page at 1 this asks for page 2.
        params.put("page", ++page);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.featureArticles, params);

        new TypedApiRequest<FeatureDetail>(url) {
            @Override
            protected void onError(RequestError error) {
                // Undoes the advance, so the next attempt asks for the same page again.
                page--;
                adapter.finishLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }

            @Override
            protected void deliver(ApiResponse<FeatureDetail> response, ErrorCode errorCode) {
                adapter.finishLoading();
                List<Article> list = response.data.articles;

                if (list != null && !list.isEmpty()) {
                    // The new articles are appended, and has-more stays on only if this page came
                    // back full.
                    adapter.setHasMore(list.size() >= 20);
                    adapter.addItems(list);
                } else {
                    adapter.setHasMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }.executeWithTag(this);
    }

    /**
     * When offline, the toast and the clearing of the load-more state are posted 200 ms later
     * instead of run now.
     */
    private boolean checkNetwork() {
        boolean available = NetworkUtils.isNetworkAvailable(this);
        if (!available)
            handler.postDelayed(this::showNetworkError, 200L);
        return available;
    }

    void showNetworkError() {
        showToastRes(R.string.network_error);
        adapter.finishLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 点击一个列表中的条目事件处理
        // The header occupies position 0, so article indexes start after it and header taps give a
        // negative position.
        position -= mListView.getHeaderViewsCount();// Header的Item不响应点击
        if (position >= 0) {
            Article article = adapter.getItem(position);
            if (article != null) {
                ArticleActivity.startById(this, article.id);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork())
            loadMoreFeatures();
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped at once so it does not keep turning.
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
            showToastRes(R.string.network_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters both listeners that onCreate registered, so no broadcast or event reaches a
        // destroyed screen.
        ShareWeiboDialog.dismissCurrent();// 销毁分享微博对话框
        LocalBroadcastHelper.unregisterReceiver(praiseReceiver);// 销毁广播采集器
        EventBusHelper.unregister(this);// 注销消息总线
        super.onDestroy();
    }

    // ----------------------- 接收喜欢事件 START -----------------------

    protected BroadcastReceiver praiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A login or logout reloads page 1 through onRefresh, and praise changes only patch
            // the shown rows.
            switch (intent.getAction()) {
                case "com.weibo.freshcity.LoginManager.LOGIN":
                case "com.weibo.freshcity.LoginManager.LOGOUT":
                    onRefresh();
                    break;
                case "com.weibo.freshcity.ADD_PRAISE":
                case "com.weibo.freshcity.DEL_PRAISE":
                    updatePraise(intent);
                    break;
            }
        }
    };

    private void updatePraise(Intent intent) {
        String tag = intent.getStringExtra("key_tag");
        // Broadcasts tagged as coming from this feature list are skipped.
        if (!"tag_feature_list".equals(tag)) {
            Feed feed = intent.getParcelableExtra("key_model");
            if (feed instanceof Article && !adapter.isEmpty()) {
                Article updateArticle = (Article) feed;
                // Articles are matched through equals. Only the first match is updated and the
                // list redrawn, then the loop stops.
                for (Article article : adapter.getItems()) {
                    if (updateArticle.equals(article)) {
                        article.isPraise = updateArticle.isPraise;
                        article.praiseCount = updateArticle.getPraiseCount();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    // ----------------------- 接收喜欢事件 END -----------------------

}
