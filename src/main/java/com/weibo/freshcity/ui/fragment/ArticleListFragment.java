/*
 * Shows a list of articles in one of three modes chosen by fragment arguments: a category list, a
 * nearby list and a monthly hot list. initViews reads the arguments, registers a local broadcast
 * receiver for login and praise actions, and picks an image or text adapter. The first time the
 * fragment becomes visible, it either loads page one or, for nearby and distance-sorted lists,
 * registers on the event bus and asks LocationManager for a fix, loading once onEvent reports
 * success. Pull-to-refresh reloads page one and scrolling to the end requests the next page, each
 * through a signed URL and a task held in refreshTask or loadMoreTask. Praise broadcasts update
 * matching items in place, and onDestroy stops location, cancels both tasks and unregisters both
 * listeners.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.data.entity.feed.Article;
import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.analytics.ArticleSource;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.adapter.ArticleImageListAdapter;
import com.weibo.freshcity.ui.adapter.ArticleListAdapter;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.weibo.freshcity.module.util.ResourceHelper;

import java.util.Iterator;

public class ArticleListFragment extends BaseListFragment implements OnRefreshListener, OnItemClickListener, LoadMoreListener {
    /**
     * Page size, sent as count with every request, both for page one and for load-more.
     */
    static final int LOAD_STEP = 20;

    /**
     * Sent as radius, and only with nearby requests.
     */
    private static final int NEAR_DISTANCE = 20000;

    /**
     * Sent as type for monthly hot lists (articleType 102); it is read from key_month_hot_type.
     */
    private String hotType = "1";

    /**
     * Last page requested by load-more; loadNextPage pre-increments it, so starting from 1 the
     * first load-more asks for page 2 and the next for page 3. Page-one loads send 1 directly and
     * do not touch this field.
     */
    int page = 1;

    /**
     * Selects the mode: 100 is the category list, 101 nearby, 102 monthly hot. loadArticles and
     * loadNextPage send nothing for any other value, including the initial 0 kept when there is no
     * arguments bundle.
     */
    private int articleType = 0;

    private int classicType = 100;

    private String sortType = "NONE";

    private int layoutType = 0;

    /**
     * Both coordinates stay -1 until applyCachedLocation copies a fix; they are sent for nearby
     * lists and for category lists sorted by DISTANCE.
     */
    private double latitude = -1;

    private double longitude = -1;

    /**
     * Page-one request; cancelRequests cancels and clears it before every new load and on destroy.
     */
    protected ApiRequest refreshTask;

    protected ApiRequest loadMoreTask;

    @Bind(R.id.article_list_layout)
    SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.article_list)
    LoadMoreListView mListView;

    /**
     * Created in initViews; which subclass is used depends on layoutType.
     */
    BaseLoadMoreAdapter<Article> adapter;

    protected Handler handler = new Handler();

    /**
     * Built with this fragment, and registered in registerReceiver only when readArguments accepts
     * the arguments.
     */
    protected BroadcastReceiver praiseReceiver = new ArticleActionReceiver(this);

    // Entry points for ArticleActionReceiver when a praise is added or removed.
    static void handlePraise(ArticleListFragment fragment, Intent intent) {
        fragment.onPraise(intent);
    }

    static void handleUnpraise(ArticleListFragment fragment, Intent intent) {
        fragment.onUnpraise(intent);
    }

    /**
     * Returns the first POI of the first article, or null when the adapter is missing or empty, or
     * when that article has no POIs.
     */
    public ArticlePOI getFirstPoi() {
        if(adapter != null && adapter.getSize() > 0) {
            Article firstArticle = adapter.getItem(0);
            return firstArticle.pois.isEmpty() ? null : firstArticle.pois.get(0);
        }

        return null;
    }

    public String getHotType() {
        return hotType;
    }

    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_list, container, false);
    }

    /**
     * Copies the arguments into fields and returns true unless articleType is 100 while
     * classicType is not above 0. With key_type 100 and key_classic_type missing, classicType
     * becomes 0 and the result is false; with key_type 101 the result is true. With no bundle,
     * articleType keeps 0 and the result is also true.
     */
    private boolean readArguments() {
        Bundle args = getArguments();
        if(args != null) {
            articleType = args.getInt("key_type", 100);
            sortType = args.getString("key_sort_type", "NONE");
            layoutType = args.getInt("key_list_type", 0);
            classicType = args.getInt("key_classic_type", 0);
            hotType = args.getString("key_month_hot_type", "1");
        }
        return 100 != articleType || classicType > 0;
    }

    @Override
    public void initViews(View view) {
        // Must run first: mSwipeLayout and mListView stay null until the generated binder fills
        // them.
        ButterKnife.bind(this, view);
        setupSwipeLayout();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        // Arguments are read inside this call, so layoutType is set before the adapter is chosen.
        registerReceiver();
        // A layoutType of 0 uses the image adapter; any other value uses the plain list adapter
        // with no row dividers.
        if(layoutType == 0) {
            adapter = new ArticleImageListAdapter(activity, mListView);
        } else {
            adapter = new ArticleListAdapter(activity, mListView);
            mListView.setDivider(null);
        }
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    /**
     * Reads the arguments as a side effect. If they are rejected, it shows an error toast and
     * registers nothing, so login and praise broadcasts then go unheard.
     */
    private void registerReceiver() {
        boolean hasArgs = readArguments();
        if(hasArgs) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
            filter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
            filter.addAction("com.weibo.freshcity.ADD_PRAISE");
            filter.addAction("com.weibo.freshcity.DEL_PRAISE");
            LocalBroadcastHelper.registerReceiver(praiseReceiver, filter);
        } else {
            showToast(R.string.article_type_error);
        }
    }

    @Override
    protected void onFirstVisible() {
        loadOrLocate();
    }

    /**
     * Nearby and distance-sorted lists need coordinates, so they register for location events and
     * request a fix, and the list loads later from onEvent. Every other list loads page one at
     * once behind the loading view.
     */
    private void loadOrLocate() {
        if(101 == articleType || "DISTANCE".equals(sortType)) {
            EventBusHelper.register(this);
            LocationManager.getInstance().requestLocation();
        } else {
            loadArticles(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView click positions count header views, so they are shifted to adapter indexes.
        // With one header, position 3 maps to item 2, and a click on the header (position 0,
        // giving -1) is ignored.
        int headerCount = mListView.getHeaderViewsCount();
        position = position - headerCount;
        if(position >= 0) {
            Article item = adapter.getItem(position);
            if(item != null) {
                ArticleActivity.startById(activity, item.id);
                // Logs where the article was opened from; an articleType of 0 opens the article
                // but logs nothing.
                if(articleType == 101) {
                    AnalyticsLog.logEvent(ArticleSource.NEARBY);
                } else if(articleType == 102) {
                    AnalyticsLog.logEvent(ArticleSource.HOT);
                } else if(articleType == 100) {
                    AnalyticsLog.logEvent(ArticleSource.CLASSIFY);
                }

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes what initViews, loadOrLocate and the loads set up: location updates, both
        // requests, the broadcast receiver and the event bus subscription.
        LocationManager.getInstance().stopLocation();
        cancelRequests();
        LocalBroadcastHelper.unregisterReceiver(praiseReceiver);
        EventBusHelper.unregister(this);
    }

    private void setupSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
    }

    /**
     * Finds the first adapter item equal to the broadcast article, clears its praise flag, copies
     * the count from the broadcast and redraws; break stops after one match. Missing extras, a
     * missing article or a null item list leave the list unchanged.
     */
    private void onUnpraise(Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras != null) {
            Article article = extras.getParcelable("key_article");
            if(article != null) {
                if(adapter.getItems() == null) {
                    return;
                }

                Iterator iterator = adapter.getItems().iterator();

                while(iterator.hasNext()) {
                    Article model = (Article)iterator.next();
                    if(article.equals(model)) {
                        model.isPraise = false;
                        model.praiseCount = article.getPraiseCount();
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    }

    /**
     * Same steps as onUnpraise, but it sets the praise flag instead of clearing it.
     */
    private void onPraise(Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras != null) {
            Article article = extras.getParcelable("key_article");
            if(article != null) {
                if(adapter.getItems() == null) {
                    return;
                }

                Iterator iterator = adapter.getItems().iterator();

                while(iterator.hasNext()) {
                    Article model = (Article)iterator.next();
                    if(article.equals(model)) {
                        model.isPraise = true;
                        model.praiseCount = article.getPraiseCount();
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void onErrorRetry() {
        // Location-based lists restart the locate flow, which leads to the load itself, and skip
        // the network check. Other lists check connectivity first and show a toast instead of
        // loading when offline.
        if(101 == articleType || "DISTANCE".equals(sortType)) {
            loadOrLocate();
        } else if(!NetworkUtils.isNetworkAvailable(activity)) {
            showToast(R.string.network_error);
        } else {
            loadArticles(true);
        }

    }

    @Override
    public void onRefresh() {
        if(checkNetwork()) {
            loadArticles(false);
        }

    }

    @Override
    public void onLoadMore() {
        // Monthly hot lists are not pageable, so reaching the end of them requests nothing; when
        // offline, checkNetwork schedules onNetworkError instead.
        if(isPageable() && checkNetwork()) {
            loadNextPage();
        }

    }

    final boolean isPageable() {
        return articleType != 102;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop whenever the fragment pauses; nearby lists also switch to the
        // content view.
        LocationManager.getInstance().stopLocation();
        if(101 == articleType) {
            showContentView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder event) {
        int code = event.value;
        switch(code) {
            case LocateEvent.CODE_SUCCESS:
            case LocateEvent.CODE_LOCATION_CHANGED:
                // If the locating dialog is up, the load waits 500 ms and relocate dismisses the
                // dialog first; otherwise the cached fix is applied at once.
                if(isProgressDialogShowing()) {
                    handler.postDelayed(this::relocate, 500L);
                } else {
                    applyCachedLocation();
                }

                // After a fix the fragment leaves the event bus, so later location changes do not
                // reload the list; failure and timeout leave it registered.
                EventBusHelper.unregister(this);
                break;
            case LocateEvent.CODE_FAILED:
                // Only location-dependent lists switch to the error view with the retry text, from
                // which onErrorRetry restarts locating.
                if(101 == articleType || "DISTANCE".equals(sortType)) {
                    errorView.setErrorText(getString(R.string.loc_problem_and_retry));
                    showNetworkError();
                }

                dismissProgressDialog();
                showToast(R.string.locating_failed);
                break;
            case LocateEvent.CODE_LOCATING:
                showProgressDialog(R.string.locating, true);
                break;
            // Handled like a failure, but with the timeout toast.
            case LocateEvent.CODE_LOCATE_TIMEOUT:
                if(101 == articleType || "DISTANCE".equals(sortType)) {
                    errorView.setErrorText(getString(R.string.loc_problem_and_retry));
                    showNetworkError();
                }

                dismissProgressDialog();
                showToast(R.string.locating_timeout);
        }

    }

    final void relocate() {
        dismissProgressDialog();
        applyCachedLocation();
    }

    /**
     * Reads the last fix from LocationManager rather than from the event. When there is none,
     * nearby lists show their content view and a failure toast appears, with no request sent.
     */
    private void applyCachedLocation() {
        AMapLocation cached = LocationManager.getInstance().getLastLocation();
        if(cached != null) {
            longitude = cached.getLongitude();
            latitude = cached.getLatitude();
            loadArticles(true);
        } else {
            if(101 == articleType) {
                showContentView();
            }

            showToast(R.string.locating_failed);
        }

    }

    /**
     * Cancels both outstanding requests and drops the references; each load calls this first, so a
     * new load replaces any pending one.
     */
    private void cancelRequests() {
        if(refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if(loadMoreTask != null) {
            loadMoreTask.cancel();
            loadMoreTask = null;
        }

    }

    /**
     * Builds the page-one request for the current mode and starts it as a RefreshArticleTask;
     * showProgress decides whether the full loading view appears and is also handed to the task.
     */
    private void loadArticles(boolean showProgress) {
        cancelRequests();
        mListView.resetLoadMore();
        if(showProgress) {
            showLoadingView();
        }

        RequestParams params = new RequestParams();
        String url;
        switch(articleType) {
            case 100:
                params.put("type", Integer.valueOf(classicType));
                params.put("orderBy", sortType);
                params.put("page", Integer.valueOf(1));
                params.put("count", Integer.valueOf(LOAD_STEP));
                // Coordinates are added only for the distance order, which needs them.
                if("DISTANCE".equals(sortType)) {
                    params.put("lon", Double.valueOf(longitude));
                    params.put("lat", Double.valueOf(latitude));
                }

                url = RequestSigner.buildSignedUrl(ApiUrls.ARTICLE_LIST, params);
                break;
            case 101:
                params.put("lon", Double.valueOf(longitude));
                params.put("lat", Double.valueOf(latitude));
                params.put("radius", Integer.valueOf(NEAR_DISTANCE));
                params.put("page", Integer.valueOf(1));
                params.put("count", Integer.valueOf(LOAD_STEP));
                url = RequestSigner.buildSignedUrl(ApiUrls.NEARBY_ARTICLES, params);
                break;
            case 102:
                params.put("type", hotType);
                params.put("page", Integer.valueOf(1));
                params.put("count", Integer.valueOf(LOAD_STEP));
                url = RequestSigner.buildSignedUrl(ApiUrls.MONTH_HOT_ARTICLES, params);
                break;
            default:
                return;
        }

        // Kept in refreshTask so that cancelRequests can stop it later.
        refreshTask = new RefreshArticleTask(this, url, "articles", params.getParams(), showProgress);
        refreshTask.execute();
    }

    /**
     * Sends the same parameters as loadArticles except page, which comes from the incremented page
     * field. The swipe spinner is turned off because cancelRequests has just cancelled any refresh
     * it stood for.
     */
    private void loadNextPage() {
        cancelRequests();
        mSwipeLayout.setRefreshing(false);
        RequestParams params = new RequestParams();
        String url;
        switch(articleType) {
            case 100:
                params.put("type", Integer.valueOf(classicType));
                params.put("orderBy", sortType);
                // Pre-increment: page goes from 1 to 2 before the request is built, and it stays
                // advanced even if that request fails.
                params.put("page", Integer.valueOf(++page));
                params.put("count", Integer.valueOf(LOAD_STEP));
                if("DISTANCE".equals(sortType)) {
                    params.put("lon", Double.valueOf(longitude));
                    params.put("lat", Double.valueOf(latitude));
                }

                url = RequestSigner.buildSignedUrl(ApiUrls.ARTICLE_LIST, params);
                break;
            case 101:
                params.put("lon", Double.valueOf(longitude));
                params.put("lat", Double.valueOf(latitude));
                params.put("radius", Integer.valueOf(NEAR_DISTANCE));
                params.put("page", Integer.valueOf(++page));
                params.put("count", Integer.valueOf(LOAD_STEP));
                url = RequestSigner.buildSignedUrl(ApiUrls.NEARBY_ARTICLES, params);
                break;
            case 102:
                params.put("type", hotType);
                params.put("page", Integer.valueOf(++page));
                params.put("count", Integer.valueOf(LOAD_STEP));
                url = RequestSigner.buildSignedUrl(ApiUrls.MONTH_HOT_ARTICLES, params);
                break;
            default:
                return;
        }

        loadMoreTask = new LoadMoreArticleTask(this, url, "articles", params.getParams());
        loadMoreTask.execute();
    }

    /**
     * Returns the result at once; when offline, the error handling is posted to run 200 ms later
     * through the handler.
     */
    protected boolean checkNetwork() {
        boolean hasNet = NetworkUtils.isNetworkAvailable(activity);
        if(!hasNet) {
            handler.postDelayed(this::onNetworkError, 200L);
        }

        return hasNet;
    }

    /**
     * Shows the network toast, resets the load-more footer and stops the swipe spinner, so neither
     * control stays in its loading state after an offline attempt.
     */
    protected void onNetworkError() {
        showToast(R.string.network_error);
        mListView.resetLoadMore();
        mSwipeLayout.setRefreshing(Boolean.valueOf(false).booleanValue());
    }


}
