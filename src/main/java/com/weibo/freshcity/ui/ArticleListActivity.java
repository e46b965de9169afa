/*
 * Shows a paged, pull-to-refresh list of articles whose kind, sort order and row layout come from
 * the launching intent's extras. onCreate parses the extras, binds the views, registers a local
 * broadcast receiver, and then either loads page 1 at once or first requests a location. The
 * location result arrives as IntHolder events in onEvent and leads through loadLocation or
 * fallBackToTime to loadData. loadData and loadMore cancel any running request and build signed
 * URLs from type, sortType, classicType and the stored coordinates. Results come back through the
 * PagedList callbacks, and a toolbar view offers a two-row sort menu and a map button.
 */
package com.weibo.freshcity.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.data.entity.feed.Article;
import com.amap.api.location.AMapLocation;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.ui.adapter.ArticleImageListAdapter;
import com.weibo.freshcity.ui.adapter.ArticleListAdapter;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.MapActivity;
import com.weibo.freshcity.ui.activity.PagedList;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ResourceHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Implements the refresh, item-click and load-more listener interfaces itself, so the list views
 * call straight back into this activity, and PagedList hands its views and adapter to the request
 * tasks.
 */
@Deprecated
public class ArticleListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        LoadMoreListener, PagedList<Article> {

    @Bind(R.id.article_list_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.article_list)
    LoadMoreListView mListView;

    /**
     * Chosen in initViews from listType; praise updates, item clicks and the POI lookup all read
     * items through it.
     */
    BaseLoadMoreAdapter<Article> adapter;

    /**
     * Holds the toolbar's map button and sort label; sortBy writes the label through it, so
     * initToolbar must have run first.
     */
    private TitleViewHolder titleHolder;

    /**
     * Created on the first showSortMenu call and reused afterwards; sortBy only updates
     * menuAdapter once it exists.
     */
    ListPopupWindow popupWindow;
    private MenuAdapter menuAdapter;

    /**
     * At most one of each is kept: cancelRequests cancels and clears both before any new request,
     * so starting either request drops the other.
     */
    protected ApiRequest listTask;
    protected ApiRequest moreTask;

    private String title;

    /**
     * Last page number requested, starting at 1. loadMore pre-increments it into the request,
     * onNextPageFailed steps it back, and onPageLoaded resets it to 1 for a first page. Example:
     * after page 1, loadMore sends page 2; if that fails, page returns to 1.
     */
    int page = 1;

    // 100: classic articles, 101: nearby articles, 102: POI articles
    int type = 0;
    /**
     * Takes NONE, TIME or DISTANCE here; with NONE the sort control gets no click handler and
     * sortBy never replaces it.
     */
    String sortType = "NONE";

    /**
     * 0 selects the image card adapter; any other value selects the plain list adapter.
     */
    private int listType = 0;

    /**
     * The default of 100 only holds when the intent has no extras; with extras, a missing key
     * gives 0, which parseIntent rejects for classic lists.
     */
    private int classicType = 100;
    /**
     * Latitude and longitude stay -1 until loadLocation copies a location; they are sent for
     * nearby lists and for DISTANCE sorting.
     */
    private double latitude = -1;
    private double longitude = -1;

    /**
     * Runs the delayed relocate and network-error callbacks; a Handler made with no Looper
     * argument uses the creating thread's looper, here the main thread.
     */
    protected Handler delayedHandler = new Handler();

    /**
     * Registered in onCreate for the login, logout and praise actions, and unregistered in
     * onDestroy.
     */
    protected BroadcastReceiver actionReceiver = new ActionReceiver(this);

    private AdapterView.OnItemClickListener menuItemClickListener = new MenuItemClickListener(this);

    /**
     * Finds the list item equal to the broadcast's key_article article, clears its praised flag,
     * copies the new count and redraws the list. It stops at the first match and does nothing when
     * the extras or the article are missing.
     */
    void removePraise(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (null != bundle)
        {
            Article articleModel = bundle.getParcelable("key_article");
            if (null != articleModel)
            {
                for (Article item : adapter.getItems())
                {
                    if (articleModel.equals(item))
                    {
                        item.isPraise = false;
                        item.praiseCount = articleModel.getPraiseCount();
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Uses the same lookup as removePraise, but marks the matching item as praised.
     */
    void addPraise(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (null != bundle)
        {
            Article articleModel = bundle.getParcelable("key_article");
            if (null != articleModel)
            {
                for (Article item : adapter.getItems())
                {
                    if (articleModel.equals(item))
                    {
                        item.isPraise = true;
                        item.praiseCount = articleModel.getPraiseCount();
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    protected boolean isSwipeBackEnabled()
    {
        return true;
    }

    @Override
    protected boolean useErrorView()
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews binds views from it.
        setContentView(R.layout.activity_article_list);

        // When parseIntent fails, the activity shows an error toast and finishes without binding
        // views or registering the receiver.
        if (parseIntent())
        {
            initViews();
            IntentFilter actionFilter = new IntentFilter();
            actionFilter.addAction("com.weibo.freshcity.LoginManager.LOGIN");
            actionFilter.addAction("com.weibo.freshcity.LoginManager.LOGOUT");
            actionFilter.addAction("com.weibo.freshcity.ADD_PRAISE");
            actionFilter.addAction("com.weibo.freshcity.DEL_PRAISE");
            LocalBroadcastHelper.registerReceiver(actionReceiver, actionFilter);
            // Nearby articles and distance sorting need the location first
            if (101 == type || "DISTANCE".equals(sortType))
            {
                // Registering before requestLocation lets onEvent receive the locate result codes,
                // and page 1 is then loaded from there.
                EventBusHelper.register(this);
                LocationManager.getInstance().requestLocation();
            }
            else
                loadData(true);
        }
        else
        {
            showToastRes(R.string.article_type_error);
            finish();
        }
    }

    /**
     * Reads the title, type, sort type, list type and classic type from the extras, with a default
     * for each missing key. A classic list (100) passes only with a positive classicType: for
     * example, type 100 without key_classic_type reads 0 and fails. Any other type passes,
     * including 0 when there are no extras, and loadData then matches no case for it.
     */
    private boolean parseIntent()
    {
        Bundle args = getIntent().getExtras();
        if (null != args)
        {
            title = args.getString("key_title", getString(R.string.article_list));
            type = args.getInt("key_type", 100);
            sortType = args.getString("key_sort_type", "NONE");
            listType = args.getInt("key_list_type", 0);
            classicType = args.getInt("key_classic_type", 0);
        }
        return (100 != type || classicType > 0);
    }

    private void initViews()
    {
        // Binding fills mRefreshLayout and mListView, which every step below uses.
        ButterKnife.bind(this);
        initToolbar();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));

        // Image cards get a transparent 2 dp gap between rows; the plain list adapter gets no
        // divider.
        if (listType == 0)
        {
            adapter = new ArticleImageListAdapter(this, mListView);
            mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
            mListView.setDividerHeight(DensityUtils.dpToPx(2.0F));

        }
        else
        {
            adapter = new ArticleListAdapter(this, mListView);
            mListView.setDivider(null);
        }
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    private void initToolbar()
    {
        setTitleText(title);
        View layout = View.inflate(this, R.layout.vw_toolbar_sort, null);
        titleHolder = new TitleViewHolder(layout);
        // Only a sortable list gets a click handler on the sort control; the label starts as
        // recent distance for DISTANCE and as latest update for any other order.
        if (!"NONE".equals(sortType))
        {
            titleHolder.sortView.setOnClickListener(this::showSortMenu);
            titleHolder.sortType.setText("DISTANCE".equals(sortType) ? R.string.recent_distance : R.string.lastest_update);
        }
        titleHolder.map.setOnClickListener(this::onMapClick);

        // The sort and map view is added right-aligned, filling the toolbar's height and wrapping
        // its width.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT;
        layout.setLayoutParams(lp);
        getToolbar().addView(layout, lp);
    }

    private void onMapClick(View view)
    {
        showPoiActionDialog();
    }

    /**
     * Does nothing while the popup is already showing. Otherwise it creates the popup and the menu
     * adapter once, marks row 1 for DISTANCE and row 0 otherwise, and sets the popup's look,
     * adapter, click listener and anchor again before showing it under the tapped control.
     */
    private void showSortMenu(View view)
    {
        if (popupWindow == null || !popupWindow.isShowing())
        {
            if (null == popupWindow)
            {
                popupWindow = new ListPopupWindow(this);
            }
            if (menuAdapter == null)
            {
                menuAdapter = new MenuAdapter();
            }
            menuAdapter.setSelectedPosition("DISTANCE".equals(sortType) ? 1 : 0);
            popupWindow.setModal(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_popup_bg));
            popupWindow.setContentWidth((int) ResourceHelper.getDimension(R.dimen.pop_menu_width));
            popupWindow.setAdapter(menuAdapter);
            popupWindow.setOnItemClickListener(menuItemClickListener);
            popupWindow.setAnchorView(view);
            popupWindow.show();
        }
    }

    /**
     * Needs a non-empty list: the first article's first POI, or null when it has none, is passed
     * to MapActivity. Classic lists also pass classicType as the filter; nearby and POI lists pass
     * only the title and the POI, each with its own builder number, and any other type opens
     * nothing.
     */
    private void showPoiActionDialog()
    {
        if (adapter != null && adapter.getSize() > 0)
        {
            ArticlePOI poi = adapter.getItem(0).pois.isEmpty() ? null : adapter.getItem(0).pois.get(0);
            switch (type)
            {
                case 100:
                    new MapActivity.IntentBuilder(this, 1).setTitle(title)
                                                .setFilterType(classicType)
                                                .setPoi(poi)
                                                .start();
                    break;
                case 101:
                    new MapActivity.IntentBuilder(this, 4).setTitle(title).setPoi(poi).start();
                    break;
                case 102:
                    new MapActivity.IntentBuilder(this, 3).setTitle(title).setPoi(poi).start();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // List positions count header views, so they are shifted to adapter indexes; with one
        // header, a tap on that header gives -1 and is ignored.
        position -= mListView.getHeaderViewsCount();
        if (position >= 0)
        {
            Article article = adapter.getItem(position);
            if (null != article)
            {
                ArticleActivity.startById(this, article.id);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the unregister in onPause.
        EventBusHelper.register(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The location request and both API requests are stopped before the receiver is
        // unregistered.
        LocationManager.getInstance().stopLocation();
        cancelRequests();
        LocalBroadcastHelper.unregisterReceiver(actionReceiver);
    }

    @Override
    public void onRetry()
    {
        // Online, page 1 is reloaded with the loading state; offline, only the network toast is
        // shown.
        if (!NetworkUtils.isConnected(this))
        {
            showToastRes(R.string.network_error);
        }
        else
        {
            loadData(true);
        }
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh reloads page 1 without the loading state; offline, the spinner stops at
        // once and checkNetwork posts the error toast.
        if (checkNetwork())
            loadData(false);
        else
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore()
    {
        // Offline, no request is made, and the delayed showNetworkError resets the list's
        // load-more state.
        if (checkNetwork())
            loadMore();
    }

    /**
     * Stops locating, calls showContentState for nearby lists and switches the sort to TIME
     * without requesting a reload.
     */
    protected void onCityChanged()
    {
        LocationManager.getInstance().stopLocation();
        if (101 == type)
            showContentState();
        sortBy("TIME");
    }

    @Subscribe
    public void onEvent(final IntHolder event)
    {
        switch (event.value)
        {
            // If a location is held, relocate() runs after 500 ms. Otherwise the located city
            // is read right away.
            case LocateEvent.CODE_SUCCESS:
            case LocateEvent.CODE_LOCATION_CHANGED:
                if (LocationManager.getInstance().getLastLocation() != null)
                {
                    delayedHandler.postDelayed(this::relocate, 500);
                }
                else
                {
                    loadLocation();
                }
                break;
            // On failure or timeout the loading dialog is closed, a toast names the cause, and
            // fallBackToTime decides whether to reload.
            case LocateEvent.CODE_FAILED:
                if (101 == type)
                    showContentState();
                dismissLoadingDialog();
                showToastRes(R.string.locating_failed);
                fallBackToTime();
                break;
            case LocateEvent.CODE_LOCATING:
                // Shows the locating message while the location is pending.
                showLoading(R.string.locating, true);
                break;
            case LocateEvent.CODE_LOCATE_TIMEOUT:
                if (101 == type)
                    showContentState();
                dismissLoadingDialog();
                showToastRes(R.string.locating_timeout);
                fallBackToTime();
                break;
            default:
                break;
        }
    }

    /**
     * Runs 500 ms after a success event and closes the locating dialog before reading the
     * location.
     */
    final void relocate()
    {
        dismissLoadingDialog();
        loadLocation();
    }

    /**
     * Coordinates come from the located city, and only then is page 1 loaded. With no city, only a
     * distance-sorted list is loaded here, ordered by TIME.
     */
    private void loadLocation()
    {
        AMapLocation city = LocationManager.getInstance().getLastLocation();
        if (city != null)
        {
            longitude = city.getLongitude();
            latitude = city.getLatitude();
            loadData(true);
        }
        else
        {
            if (101 == type)
                showContentState();
            showToastRes(R.string.locating_failed);
            fallBackToTime();
        }
    }

    /**
     * Without a location a distance-sorted list switches to TIME ordering and loads page 1 again.
     * The nearby list cannot load without one.
     */
    private void fallBackToTime()
    {
        // reload must be computed before sortBy changes sortType. Example: a classic list sorted
        // by DISTANCE gives true and reloads by TIME; a nearby list (101) gives false, and so does
        // a NONE list, since sortBy leaves NONE alone.
        boolean reload = "DISTANCE".equals(sortType) && 101 != type;
        sortBy("TIME");
        if (reload)
            loadData(true);
    }

    /**
     * The parameter shadows the type field. Only sortType and the menu and title labels change,
     * and no request is made. A list without a sort order ("NONE") keeps it, and the menu
     * selection changes once the sort menu exists.
     */
    void sortBy(String type)
    {
        // Example: sortType DISTANCE with type TIME sets the label to latest update and selects
        // row 0; passing the current value changes nothing.
        if(!sortType.equals(type) && !"NONE".equals(sortType))
        {
            sortType = type;
            switch (sortType)
            {
                case "TIME":
                    if (null != menuAdapter)
                        menuAdapter.setSelectedPosition(0);
                    titleHolder.sortType.setText(R.string.lastest_update);
                    break;
                case "DISTANCE":
                    if (null != menuAdapter)
                        menuAdapter.setSelectedPosition(1);
                    titleHolder.sortType.setText(R.string.recent_distance);
                    break;
                default:
                    break;
            }
        }
    }

    private void cancelRequests()
    {
        // Each field is cleared after cancelling, so a later call skips it.
        if (listTask != null)
        {
            listTask.cancel();
            listTask = null;
        }
        if (moreTask != null)
        {
            moreTask.cancel();
            moreTask = null;
        }
    }

    /**
     * Always requests page 1. Classic lists send classicType, the order and count 20, adding
     * coordinates only for DISTANCE; nearby lists send coordinates, poi, radius 20000, page 1 and
     * count 20; POI lists send only poi to a separate endpoint. Other types return after the
     * loading state is shown, without a request.
     */
    void loadData(boolean showLoading)
    {
        // Starting again drops any running load-more too and resets the list's load-more state.
        cancelRequests();
        mListView.resetLoadMore();
        if (showLoading)
            showLoadingState();

        String url;
        RequestParams params = new RequestParams();
        switch (type)
        {
            case 100:
                params.put("type", classicType);
                params.put("orderBy", sortType);
                params.put("page", 1);
                params.put("count", 20);
                if ("DISTANCE".equals(sortType))
                {
                    params.put("lon", longitude);
                    params.put("lat", latitude);
                }
                url = RequestSigner.buildSignedUrl(ApiUrls.ARTICLE_LIST, params);
                break;
            case 101:
                params.put("lon", longitude);
                params.put("lat", latitude);
                params.put("poi", true);
                params.put("radius", 20000);
                params.put("page", 1);
                params.put("count", 20);
                url = RequestSigner.buildSignedUrl(ApiUrls.ARTICLE_LIST, params);
                break;
            case 102:
                params.put("poi", true);
                url = RequestSigner.buildSignedUrl(ApiUrls.SHOP_ARTICLES, params);
                break;
            default:
                return;
        }

        // showLoading is passed on to the task together with the response key articles and the raw
        // parameters.
        listTask = new ArticleListTask(this, url, "articles", params.getParams(), showLoading);
        listTask.execute();
    }

    /**
     * Builds the next page's request. page is pre-incremented only inside the classic and nearby
     * cases, so POI lists and other types return with page unchanged.
     */
    private void loadMore()
    {
        cancelRequests();
        // cancelRequests also cancels a running refresh, so its spinner is stopped here.
        mRefreshLayout.setRefreshing(false);
        String url;
        RequestParams params = new RequestParams();
        switch (type)
        {
            case 100:
                params.put("type", classicType);
                params.put("orderBy", sortType);
                params.put("page", ++page);
                params.put("count", 20);
                if ("DISTANCE".equals(sortType))
                {
                    params.put("lon", longitude);
                    params.put("lat", latitude);
                }
                url = RequestSigner.buildSignedUrl(ApiUrls.ARTICLE_LIST, params);
                break;
            case 101:
                params.put("lon", longitude);
                params.put("lat", latitude);
                params.put("poi", true);
                params.put("radius", 20000);
                params.put("page", ++page);
                params.put("count", 20);
                url = RequestSigner.buildSignedUrl(ApiUrls.ARTICLE_LIST, params);
                break;
            default:
                return;
        }
        moreTask = new ArticleMoreTask(this, url, "articles", params.getParams());
        moreTask.execute();
    }

    // PagedList: what ArticleListTask and ArticleMoreTask fill.
    @Override public SwipeRefreshLayout refreshLayout() { return mRefreshLayout; }
    @Override public LoadMoreListView listView() { return mListView; }
    @Override public BaseLoadMoreAdapter<Article> listAdapter() { return adapter; }

    /**
     * Only a first page resets the counter; later pages were already counted by loadMore.
     */
    @Override
    public void onPageLoaded(List<Article> items, boolean first) {
        if (first) {
            page = 1;
        }
    }

    /**
     * Undoes loadMore's increment, so the next attempt asks for the same page.
     */
    @Override public void onNextPageFailed() { page--; }

    /**
     * Returns the connection state at once; when offline, the error is posted 200 ms later instead
     * of being shown here.
     */
    private boolean checkNetwork()
    {
        boolean connected = NetworkUtils.isConnected(this);
        if (!connected)
        {
            delayedHandler.postDelayed(this::showNetworkError, 200);
        }
        return connected;
    }

    final void showNetworkError()
    {
        showToastRes(R.string.network_error);
        mListView.resetLoadMore();
    }

    /**
     * A fixed two-row sort menu: row 0 is latest update and row 1 is recent distance, matching the
     * positions that showSortMenu and sortBy select. getItem returns null, so a click handler can
     * rely only on the position.
     */
    public class MenuAdapter extends BaseAdapter {
        private int selectedPosition = 0;

        protected MenuAdapter()
        {
            super();
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public void setSelectedPosition(int selectedPosition)
        {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A recycled row is reused only if it carries the ViewHolder tag set by the holder's
            // constructor; otherwise a new row is inflated.
            if (convertView != null && convertView.getTag() != null)
                holder = (ViewHolder) convertView.getTag();
            else
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_popup_menu_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            // Only row 0 shows its divider, which separates the two rows.
            if (position == 0)
            {
                holder.mItem.setText(R.string.lastest_update);
                holder.mDivider.setVisibility(View.VISIBLE);
            }
            else if (position == 1)
            {
                holder.mItem.setText(R.string.recent_distance);
                holder.mDivider.setVisibility(View.GONE);
            }
            // Only the row equal to selectedPosition is set selected.
            holder.mItem.setSelected(selectedPosition == position);
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.menu_item_text)
            TextView mItem;
            @Bind(R.id.menu_item_divider)
            View mDivider;

            protected ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
                // getView checks this tag to reuse the holder.
                view.setTag(this);
            }
        }
    }

    /**
     * Binds the map button, sort control and sort label of the view that initToolbar inflates
     * separately, not views from the activity layout.
     */
    public class TitleViewHolder {
        @Bind(R.id.list_action_map)
        ImageView map;
        @Bind(R.id.toolbar_sort)
        View sortView;
        @Bind(R.id.sort_type)
        TextView sortType;

        protected TitleViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
