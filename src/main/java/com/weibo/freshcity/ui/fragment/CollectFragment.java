/*
 * Shows the user's saved articles in a list with pull-to-refresh, a count header and an empty
 * state. A load task fills the list when the view is created. Local broadcasts for added and
 * removed saves adjust the rows and the total and domestic counts, and start add or delete tasks.
 * The counts live in two fields shared by the broadcast handlers and the task callback, and
 * updateCounts writes them to the header and to preferences. Event bus events re-process articles
 * after a location update or open a map menu, and item clicks open an article or offer to remove
 * it.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.os.util.DelayedHandler;
import com.weibo.common.net.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.bus.EventBusHelper;
import com.weibo.freshcity.data.bus.LocalBroadcastHelper;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.data.stats.AnalyticsEvent;
import com.weibo.freshcity.data.stats.AreaSource;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.LoginActivity;
import com.weibo.freshcity.ui.activity.MenuDialogBuilder;
import com.weibo.freshcity.ui.adapter.CollectListAdapter;
import com.weibo.freshcity.ui.view.AlertDialogBuilder;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.TitleBar;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener2;
import com.weibo.freshcity.utils.ArticleCache;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.PrefUtils;
import com.weibo.freshcity.utils.ThemeUtils;
import com.weibo.freshcity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        OnLoadMoreListener2
{

    @Bind(R.id.collect_list_pull_layout) SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.collect_list) LoadMoreListView mListView;

    /**
     * Header row added above the adapter rows; it shows the total count and shifts click positions
     * by the header count.
     */
    private CardTitle headerView;

    @Bind(R.id.collect_list_empty) ViewStub mEmptyView;

    CollectListAdapter adapter;

    /**
     * totalCount is changed only by the broadcast handlers' increments and decrements, while
     * domesticCount is also set, clamped at zero, by updateCounts.
     */
    int totalCount;
    int domesticCount;
    UserManager userManager = UserManager.getInstance();
    /**
     * Every delayed post goes through this handler so that onDestroy can drop all pending ones
     * with a single call.
     */
    DelayedHandler handler = new DelayedHandler();

    @Override
    protected final boolean requiresLogin() {
        return true;
    }

    @Override
    protected final TitleBar createTitleBar() {
        TitleBar titleBar = new TitleBar(context);
        titleBar.init();
        titleBar.setCallback(this);
        return titleBar;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_collect, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        ButterKnife.bind(this, view);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ThemeUtils.getRefreshColors());

        headerView = (CardTitle)View.inflate(context, R.layout.vw_collect_header, null);
        mListView.addHeaderView(headerView);
        adapter = new CollectListAdapter(context);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnScrollListener(scrollListener);
        mListView.setOnItemLongClickListener(this);
        // loadList starts the load task before the delayed check below, so by the time that check
        // runs 400 ms later the adapter may already hold rows.
        loadList();

        // 已登录时：有网络且有数据则开始刷新，无网络且无数据则显示错误状态
        handler.postDelayed(() -> {
            if (userManager.isLoggedIn()) {
                if (NetworkUtils.isConnected(FreshCityApplication.instance)) {
                    if (adapter.getCount() > 0) {
                        mSwipeLayout.setRefreshing(true);
                        // The refresh is posted a further 400 ms later, so it starts about 800 ms
                        // after view creation; with a connection but no rows nothing is started
                        // here.
                        handler.postDelayed(RefreshRunnable.create(this), 400L);
                    }
                } else if (adapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        }, 400L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
        filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
        // The receiver stays registered for the whole fragment lifetime, from onCreate to
        // onDestroy, not only while the view is shown.
        LocalBroadcastHelper.register(collectReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Pending delayed runnables are dropped first so that none of them touch the views after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        LocalBroadcastHelper.unregister(collectReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The onEvent methods receive events only between onStart and onStop.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * 收藏监听器
     */
    private BroadcastReceiver collectReceiver = new CollectReceiver(this);

    /**
     * 滚动监听器
     */
    private AbsListView.OnScrollListener scrollListener = new CollectScrollListener(this);

    /* -------------------- 收藏广播处理 -------------------- */

    void onCollectDeleted(Intent intent) {
        // Removing a save lowers the total, and lowers the domestic count too unless the article's
        // first POI is foreign. The extras can ask to leave the rows untouched, but the delete
        // task starts either way.
        Bundle extras = intent.getExtras();
        if (null != extras) {
            ArticleModel article = extras.getParcelable("key_model");
            boolean updateList = extras.getBoolean("key_update_list", true);
            if (null != article) {
                if (isForeignArticle(article)) {
                    // For example, with 10 total and 4 domestic, removing a domestic article calls
                    // updateCounts(9, 3) and leaves the fields at 9 and 3.
                    updateCounts(--totalCount, domesticCount);
                } else {
                    updateCounts(--totalCount, --domesticCount);
                }
                if (updateList) {
                    adapter.updateItem(article);
                }
                List<ArticleModel> deleted = new ArrayList<>(1);
                deleted.add(article);
                deleteCollects(deleted);
            }
        }
    }

    void onCollectAdded(Intent intent) {
        // With list updating on, an existing row gets its favourite state and count refreshed;
        // otherwise a new processed row is added and the counts rise. With updating off, only the
        // add task runs.
        Bundle extras = intent.getExtras();
        if (null != extras) {
            ArticleModel article = extras.getParcelable("key_model");
            boolean updateList = extras.getBoolean("key_update_list", true);
            if (null != article) {
                if (updateList) {
                    List<ArticleModel> articles = adapter.getList();
                    // A null adapter list returns before the add task is created, so no task runs
                    // for that broadcast.
                    if (null == articles) {
                        return;
                    }
                    if (articles.contains(article)) {
                        // 已在列表中，只更新收藏状态和收藏数
                        ArticleModel existing = articles.get(articles.indexOf(article));
                        existing.setIsFavorite(true);
                        existing.setFavCount(article.getFavCount());
                        adapter.notifyDataSetChanged();
                    } else {
                        // New rows are cached and processed before they reach the adapter, the
                        // same steps the location event applies to the whole list.
                        ArticleCache.update(article);
                        ArticleUtils.process(article);
                        adapter.updateItem(article);
                        if (isForeignArticle(article)) {
                            // A foreign article raises only the total; for example, 9 and 3 become
                            // 10 and 3.
                            updateCounts(++totalCount, domesticCount);
                        } else {
                            updateCounts(++totalCount, ++domesticCount);
                        }
                    }
                }
                List<ArticleModel> added = new ArrayList<>(1);
                added.add(article);
                new AddCollectTask(this, added).execute();
            }
        }
    }

    /* -------------------- List -------------------- */

    final void loadList() {
        new LoadCollectTask(this).execute();
    }

    /**
     * 按倒序设置序号，第一项序号最大
     */
    static void updateIndexes(List<ArticleModel> list) {
        // Numbers the rows from size down to 1, so a list of three gets 3, 2, 1; a null list is
        // ignored.
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIndex(list.size() - i);
            }
        }
    }

    /* -------------------- EventBus -------------------- */

    public void onEvent(LocateEvent event) {
        // Only this event code triggers work: the whole list is cached and processed again, then
        // redrawn.
        if (1003 == event.code) {
            List<ArticleModel> articles = adapter.getList();
            ArticleCache.updateAll(articles);
            ArticleUtils.processAll(articles);
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(String event) {
        if ("event_collect_map".equals(event)) {
            // The map menu needs saved rows and at least one domestic article; otherwise a toast
            // is shown. The event is tracked in every case.
            if (null != adapter && adapter.getDataCount() > 0) {
                if (domesticCount > 0) {
                    new MenuDialogBuilder(context, 2)
                            .setTitle(R.string.collect_title)
                            .show();
                } else {
                    ToastUtils.show(R.string.unsupported_map);
                }
            } else {
                ToastUtils.show(R.string.no_collect);
            }
            StatsTracker.trackEvent(AnalyticsEvent.COLLECT);
        }
    }

    /* -------------------- 收藏列表Item点击事件 -------------------- */

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Confirming hands the pressed list position to DeleteClickListener. Returning true
        // consumes the long press, so no item click follows it.
        AlertDialogBuilder.create(context).setMessage(context.getString(R.string.cancel_collect_or_not))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, DeleteClickListener.create(this, position)).build().show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position includes the header row, so it is shifted down first; with one header, a
        // click on the first article turns position 1 into 0.
        position -= mListView.getHeaderViewsCount();
        if (position >= 0 && position < mListView.getCount()) {
            ArticleModel article = (ArticleModel)adapter.getItem(position);
            if (null != article) {
                ArticleActivity.start(context, article.getId());
                StatsTracker.trackArea(AreaSource.MY_COLLECT);
            }
        }
    }

    /* -------------------- 收藏删除 -------------------- */

    final void deleteCollects(List<ArticleModel> adapterList) {
        // An empty list starts no task. Otherwise the ids are copied in list order into one array
        // for a single delete task.
        if (!adapterList.isEmpty()) {
            long[] ids = new long[adapterList.size()];
            for (int i = 0; i < adapterList.size(); i++) {
                ids[i] = adapterList.get(i).getId();
            }
            new DeleteCollectTask(this, ids).execute();
        }
    }
    /* -------------------- 下拉刷新 -------------------- */


    int page = 1;

    @Override
    public void onRefresh() {
        // When offline, checkNetwork stops the refresh spinner 200 ms later and shows a toast.
        if (checkNetwork()) {
            adapter.getCount();
        }
    }

    @Override
    public final void onLoadMore() {
        if (!NetworkUtils.isConnected(FreshCityApplication.instance)) {
            ToastUtils.show(R.string.network_error);
            return;
        }
    }

    @Override
    public final void onLoginRequest() {
        // Login is offered only with a connection; offline, a toast is shown and the login screen
        // is not opened.
        if (!NetworkUtils.isConnected(FreshCityApplication.instance)) {
            ToastUtils.show(R.string.network_error);
            return;
        }
        LoginActivity.startWithType(context, 5);
    }

    @Override
    public final void onNetworkRetry() {
        checkNetwork();
    }

    /**
     * 检测网络，如果网络错误，会通过handler延迟发送一个Runnable
     * @return true 网络正常 false 网络错误
     */
    private boolean checkNetwork() {
        // Returns at once. The error toast and the stop of both spinners are posted 200 ms later
        // through the shared handler, so onDestroy can still cancel them.
        boolean isConnected = NetworkUtils.isConnected(FreshCityApplication.instance);
        if (!isConnected) {
            handler.postDelayed(() -> {
                ToastUtils.show(R.string.network_error);
                mSwipeLayout.setRefreshing(false);
                mListView.stopLoadMore();
            }, 200L);
        }
        return isConnected;
    }

    /* -------------------- 异步任务结束回调 -------------------- */

    final void onUpdate(int collectCount, int domesticCount) {
        updateCounts(collectCount, domesticCount);
    }
    /* -------------------- 更新数量 -------------------- */
    private void updateCounts(final int countAll, final int countDomestic) {
        // Only the domestic field is clamped to zero here. The header clamps the total for
        // display, but preferences store both values exactly as passed.
        this.domesticCount = countDomestic;
        if (this.domesticCount < 0) {
            this.domesticCount = 0;
        }

        // getString needs the fragment to be attached, so the header title is not updated while it
        // is detached.
        if (isAdded()) {
            headerView.setTitle(getString(R.string.collect_total, countAll < 0 ? 0 : countAll));
        }
        // The list is shown first, and the empty view replaces it only when the adapter has no
        // rows and the total is not above zero, as with 0 rows and a total of 0.
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // Fewer than 20 rows turns load-more off for the list.
        if (adapter.getCount() < 20) {
            mListView.setLoadMoreEnable(false);
        }
        if (adapter.getCount() <= 0 && countAll <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        // Each call overwrites both stored counts.
        PrefUtils.putInt("collect_count", countAll);
        PrefUtils.putInt("collect_domestic_count", countDomestic);
    }
    private static boolean isForeignArticle(ArticleModel model) {
        // Only the first POI decides, and an article with no POIs counts as domestic.
        List<ArticlePOI> poiList = model.getPois();
        if (null != poiList && !poiList.isEmpty()) {
            ArticlePOI poi = poiList.get(0);
            return poi.isForeign();
        }
        return false;
    }
}
