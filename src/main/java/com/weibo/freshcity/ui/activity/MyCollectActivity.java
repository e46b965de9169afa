/*
 * Shows the logged-in user's collected items in a pull-to-refresh list that loads in pages of 20
 * by fid. onCreate registers a local broadcast receiver for the add and cancel collect actions,
 * binds the views and wires the adapter and listeners. After a 400 ms delay it loads the first
 * page, but only if the user is logged in and the network is up. loadCollects resets lastFid to -1
 * and starts LoadCollectsTask, while loadMore sends whatever lastFid holds through LoadMoreTask.
 * Broadcasts go to addCollect and removeCollect, which change the adapter in place. The receiver
 * is held from onCreate to onDestroy, and the event bus registration from onStart to onStop.
 */
package com.weibo.freshcity.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.os.handler.DelayedHandler;
import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ResultCode;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.manager.ApiUrlBuilder;
import com.weibo.freshcity.data.manager.CollectManager;
import com.weibo.freshcity.data.manager.CollectSyncManager;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.LocalBroadcastHelper;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.FavoriteModel;
import com.weibo.freshcity.data.model.FeedModel;
import com.weibo.freshcity.data.model.FreshModel;
import com.weibo.freshcity.data.stats.AnalyticsEvent;
import com.weibo.freshcity.data.stats.AreaSource;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.adapter.MyCollectListAdapter;
import com.weibo.freshcity.ui.view.AlertDialogBuilder;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener2;
import com.weibo.freshcity.utils.ArticleCache;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.ThemeUtils;
import com.weibo.freshcity.utils.ToastUtils;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        Toolbar.OnMenuItemClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, OnLoadMoreListener2 {

    @Bind(R.id.collect_list_pull_layout)
    SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.collect_list)
    LoadMoreListView mListView;

    /**
     * Holds the list data; created in onCreate, so most callbacks assume it is non-null.
     */
    MyCollectListAdapter adapter;

    UserManager userManager = UserManager.getInstance();

    /**
     * Runs every delayed step of this screen; onDestroy removes all of its pending callbacks at
     * once.
     */
    DelayedHandler handler = new DelayedHandler();

    /**
     * Only a value above zero lets the toolbar menu open the map dialog.
     */
    int mapCount;

    /**
     * Decremented by each cancel broadcast; once it drops to zero or below, removeCollect shows
     * the empty view.
     */
    int pendingCount;

    /**
     * -1 asks for the first page; loadCollects resets it and loadMore sends its current value as
     * the fid parameter.
     */
    int lastFid = -1;

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts reach the activity for
     * its whole lifetime.
     */
    private BroadcastReceiver receiver = new CollectChangeReceiver(this);

    private AbsListView.OnScrollListener scrollListener = new CollectScrollListener(this);

    @Override
    protected final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // Both actions go to the one receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weibo.freshcity.ADD_COLLECT");// 添加收藏
        filter.addAction("com.weibo.freshcity.DEL_COLLECT");// 取消收藏
        LocalBroadcastHelper.registerReceiver(receiver, filter);

        // Must run after setContentView so that the bound views exist in the inflated layout.
        ButterKnife.bind(this);

        setTitleText(getString(R.string.setting_collect));
        inflateToolbarMenu(R.menu.menu_map);
        setToolbarMenuListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ThemeUtils.getRefreshColors());

        adapter = new MyCollectListAdapter(this);
        mListView.setAdapter(adapter);
        // Inflated without a parent and handed to the list, which shows it while the adapter is
        // empty.
        View emptyView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vw_empty, null);
        mListView.setEmptyView(emptyView);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnScrollListener(scrollListener);
        mListView.setOnItemLongClickListener(this);

        // Trace: logged in, online, empty list -> loadCollects(true) with the loading view; online
        // with items already shown -> spinner on, then a second 400 ms delay before
        // loadCollects(false); offline and empty -> error view; offline with items -> the items
        // stay as they are.
        handler.postDelayed(() -> {
            // 仅登录用户加载收藏
            if (userManager.isLoggedIn()) {
                if (NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
                    if (adapter.getCount() <= 0) {
                        loadCollects(true);
                    } else {
                        mSwipeLayout.setRefreshing(true);
                        handler.postDelayed(() -> loadCollects(false), 400L);
                    }
                } else if (adapter.getCount() <= 0) {
                    showErrorView();
                }
            }
        }, 400L);
    }

    @Override
    public void onDestroy() {
        // Removing the callbacks before super stops a pending delayed lambda from touching views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        LocalBroadcastHelper.unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onEvent is delivered only while the activity is started.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Only code 1003 is handled: each item's feed model is passed to ArticleCache and
     * ArticleUtils, and then the list is redrawn once.
     */
    public void onEvent(LocateEvent event) {
        switch (event.code) {
            case 1003:
                // A null data list means nothing has been loaded yet, so there is nothing to
                // refresh.
                if (adapter.getDataList() != null) {
                    for (FavoriteModel model : adapter.getDataList()) {
                        ArticleCache.update(model.getFeedModel());
                        ArticleUtils.refresh(model.getFeedModel());
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void loadCollects(boolean refresh) {
        // A full refresh replaces the screen with the loading view; a swipe refresh keeps the
        // current items visible.
        if (refresh)
            showLoadingView();
        // Sync state is reset with each reload from the first page.
        CollectSyncManager.getInstance().reset();
        RequestParams params = new RequestParams();
        lastFid = -1;
        params.put("fid", lastFid);
        params.put("count", 20);
        String url = ApiUrlBuilder.build(ApiUrls.FAVORITE_LIST, params, true);
        // refresh is passed on so that a failure can be reported through onLoadFailed the same
        // way.
        new LoadCollectsTask(this, url, "", refresh).execute();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions: with one header, position 3 maps to adapter index 2.
        int p = position - mListView.getHeaderViewsCount();
        if (p >= 0 && p < mListView.getCount()) {
            FavoriteModel favId = adapter.getItem(p);
            FeedModel model = favId.getFeedModel();
            // Starts true, so an item with a null model or a content type other than 0 or 1 can
            // always be cancelled.
            boolean isArticlePass = true;
            if (model != null) {
                // 没通过审核则不能删除
                switch (model.getContentType()) {
                    case 0:
                        int status = ((ArticleModel) model).getStatus();
                        // Only status 0 or 2 lets the item be removed; for any other status the
                        // long press is swallowed without a dialog.
                        isArticlePass = status == 0 || status == 2;
                        break;
                    case 1:
                        int status2 = ((FreshModel) model).getStatus();
                        isArticlePass = status2 == 0 || status2 == 2;
                        break;
                }
            }
            if (!isArticlePass) {
                return true;
            }
            AlertDialogBuilder.with(this).setMessage(getString(R.string.cancel_collect_or_not))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        if (!NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
                            ToastUtils.show(R.string.network_error);
                        } else {
                            showProgressDialog(getString(R.string.is_cancel_collect), false);
                            // The index is computed again when the dialog is confirmed and checked
                            // against the list bounds before use.
                            int index = position - mListView.getHeaderViewsCount();
                            if (index >= 0 && index < mListView.getCount()) {
                                // The progress dialog is closed in every outcome: success removes
                                // the feed from the adapter, NO_DATA reports the item as already
                                // deleted, and any other failure shows the cancel-failed toast.
                                CollectManager.cancelCollect(adapter.getItem(index).getFeedModel(),
                                        (success, feed, code) -> {
                                            dismissProgressDialog();
                                            if (success) {
                                                adapter.removeItem(feed);
                                            } else if (code == ResultCode.NO_DATA) {
                                                ToastUtils.showText(getString(R.string.collect_is_deleted));
                                            } else {
                                                ToastUtils.showText(getString(R.string.cancel_collect_fail));
                                            }
                                        });
                            }
                        }
                    }).create().show();
        }
        // Returns true in every case, so a long press never also triggers onItemClick.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int p = position - mListView.getHeaderViewsCount();
        if (p >= 0 && p < mListView.getCount()) {
            FeedModel model = adapter.getItem(p).getFeedModel();
            if (model != null) {
                // Type 0 opens ArticleActivity and records the MY_COLLECT area source; type 1
                // opens FreshActivity without tracking; other types do nothing. In both cases only
                // status 0 or 2 opens the item.
                switch (model.getContentType()) {
                    case 0:
                        ArticleModel article = (ArticleModel) model;
                        // 没通过审核不能查看详情
                        if (article.getStatus() == 0 ||
                                article.getStatus() == 2) {
                            ArticleActivity.start(this, article.getId());
                            StatsTracker.trackAreaSource(AreaSource.MY_COLLECT);
                        }
                        break;
                    case 1:
                        FreshModel fresh = (FreshModel) model;
                        // 没通过审核不能查看详情
                        if (fresh.getStatus() == 0 ||
                                fresh.getStatus() == 2) {
                            FreshActivity.start(this, fresh.getId());
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            // The loading view is used only when the list is empty, so refreshing a filled list
            // keeps its rows on screen.
            loadCollects(adapter.getCount() <= 0);
        }
    }

    @Override
    public final void onRetry() {
        // Unlike checkNetwork, this shows the toast at once with no delayed reset.
        if (!NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            showToast(R.string.network_error);
        } else {
            loadCollects(true);
        }
    }

    @Override
    public final void loadMore() {
        if (checkNetwork()) {
            RequestParams params = new RequestParams();
            // Unlike loadCollects, lastFid is not reset here, so the request continues from the
            // current page position.
            params.put("fid", lastFid);
            params.put("count", 20);
            final String url = ApiUrlBuilder.build(ApiUrls.FAVORITE_LIST, params, true);
            new LoadMoreTask(this, url, "").execute();
        }
    }

    /**
     * Returns the network state at once. When offline, after 200 ms it also shows a toast and
     * stops both the refresh spinner and the load-more footer, so a pull or scroll gesture never
     * stays stuck in progress.
     */
    private boolean checkNetwork() {
        boolean pass = NetworkUtils.isNetworkAvailable(FreshCityApplication.instance);
        if (!pass) {
            handler.postDelayed(() -> {
                showToast(R.string.network_error);
                mSwipeLayout.setRefreshing(false);
                mListView.onLoadMoreComplete();
            }, 200L);
        }
        return pass;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // No data -> no-collect toast; data but mapCount 0 -> unsupported toast; data and mapCount
        // > 0 -> map dialog. The event is tracked in all three cases.
        if (adapter != null && adapter.getDataSize() > 0) {
            if (mapCount > 0) {
                new MenuDialogBuilder(this, 2).setTitle(R.string.collect_title).show();
            } else {
                showToast(R.string.unsupported_map);
            }
        } else {
            showToast(R.string.no_collect);
        }
        StatsTracker.trackEvent(AnalyticsEvent.COLLECT);
        // Returning false leaves the menu click unconsumed.
        return false;
    }

    // 收到添加收藏的广播
    void addCollect(Intent intent) {
        // Ignored unless the extras carry a model under key_model and the adapter already has a
        // data list. The model is refreshed in the caches before it is added, and the content view
        // replaces any empty or error view.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            FeedModel model = extras.getParcelable("key_model");
            if (model != null && adapter.getDataList() != null) {
                ArticleCache.update(model);
                ArticleUtils.refresh(model);
                adapter.addItem(model);
                showContentView();
            }
        }
    }

    // 收到取消收藏的广播
    void removeCollect(Intent intent) {
        // Trace: pendingCount 3 -> 2, still above zero, so the first page is reloaded only if the
        // list is now empty; pendingCount 1 -> 0 shows the empty view even if the adapter still
        // has rows.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            FeedModel model = extras.getParcelable("key_model");
            if (model != null) {
                adapter.removeItem(model);
                if (--pendingCount > 0) {
                    if (adapter.getCount() == 0) {
                        loadCollects(true);
                    }
                } else {
                    showEmptyView();
                }
            }
        }
    }

    // 加载失败
    void onLoadFailed(boolean refresh) {
        // A failed full load shows the error view only when nothing is on screen; a failed
        // non-full load keeps the rows and shows a toast.
        if (refresh) {
            if (adapter.getCount() <= 0) {
                showErrorView();
            }
        } else {
            showToast(R.string.refresh_failed);
        }
    }

}
