/*
 * Drives the discover screen: category tiles, a nearby-address row, a list of hot areas and a
 * short list of recent subjects with a link to the full history. initView binds views, builds both
 * adapters and wires listeners. onActivityCreated then fills the lists from the per-site hot-area
 * cache and from HistoryManager, while onLazyLoad, a swipe refresh or a site change fetch fresh
 * data when the network is up. Hot areas pass through the shared hotAreas list, which is read from
 * and written to preferences under a key that includes the site id. Location and site events reach
 * the fragment only between onStart and onStop.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.weibo.common.http.RequestParams;
import com.weibo.common.net.request.RequestManager;
import com.weibo.common.utils.JsonUtils;
import com.weibo.common.utils.NetWorkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.loader.DataLoader;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.HistoryManager;
import com.weibo.freshcity.data.manager.LocationManager;
import com.weibo.freshcity.data.manager.RequestFactory;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.manager.StatsTracker;
import com.weibo.freshcity.data.event.LocateGaodeEvent;
import com.weibo.freshcity.data.event.SelectSiteEvent;
import com.weibo.freshcity.data.model.Area;
import com.weibo.freshcity.data.model.CityModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.data.model.SupportSite;
import com.weibo.freshcity.ui.ArticleListActivity;
import com.weibo.freshcity.ui.HistoryActivity;
import com.weibo.freshcity.ui.adapter.HistoryListAdapter;
import com.weibo.freshcity.ui.adapter.HotAreasListAdapter;
import com.weibo.freshcity.utils.AreaUtils;
import com.weibo.freshcity.utils.PreferenceUtils;

import java.util.List;

public class FindFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @InjectView(R.id.history_list_pull_layout)
    SwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.rl_nearly_lay)
    RelativeLayout mNearlyLayout;
    @InjectView(R.id.tv_nearly_name)
    TextView mNearlyTxt;
    @InjectView(R.id.ll_food_layout)
    LinearLayout mFoodLayout;
    @InjectView(R.id.ll_fun_layout)
    LinearLayout mFunLayout;
    @InjectView(R.id.ll_travel_layout)
    LinearLayout mTravelLayout;
    @InjectView(R.id.ll_family_layout)
    LinearLayout mFamilyLayout;
    @InjectView(R.id.ll_shopping_layout)
    LinearLayout mShoppingLayout;
    @InjectView(R.id.ll_activity_layout)
    LinearLayout mActivityLayout;
    /**
     * This container wraps the hot-area list and is hidden whenever the hot-area adapter holds no
     * data.
     */
    @InjectView(R.id.in_hot_layout)
    View mHotTradeAreaLayout;
    @InjectView(R.id.lv_hot_area)
    ListView mHotTradeAreaListView;
    /**
     * This container wraps the short history list and is hidden whenever the history adapter holds
     * no data.
     */
    @InjectView(R.id.in_history_layout)
    View mHistoryLayout;
    @InjectView(R.id.lv_history)
    ListView mHistoryListView;
    @InjectView(R.id.ll_more_layout)
    LinearLayout mMoreLayout;

    HotAreasListAdapter hotAreasAdapter;
    HistoryListAdapter historyAdapter;
    DataLoader<List<Area>> hotAreasRequest;
    private Handler handler;

    /**
     * Working list of hot areas, shared by the cache loader, the adapter fill and
     * saveHotAreaCache. Within this class only reloadHotAreas empties it, so loadCachedHotAreaList
     * appends to whatever it already holds.
     */
    List<Area> hotAreas = AreaUtils.newList();

    private HistoryManager historyManager;

    /**
     * Both item listeners are created at field initialisation with a reference to this fragment,
     * and bindListeners hands them to the adapters.
     */
    private AdapterView.OnItemClickListener hotAreaClickListener = new HotAreaClickListener(this);

    private AdapterView.OnItemClickListener historyClickListener = new HistoryClickListener(this);

    /**
     * Returns whether the network is up. When it is not, a NetworkRetryRunnable is posted on
     * handler to run 200 ms later, so this must not run before initView creates handler.
     */
    private boolean checkNetwork() {
        boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            handler.postDelayed(new NetworkRetryRunnable(this), 200);
        }
        return isNetworkAvailable;
    }

    private void initSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light,
                android.R.color.holo_green_light);
    }

    private void openArticleList(String areaName, int type) {
        ArticleListActivity.launch(context, areaName, type);
    }

    /**
     * Shows at most four subjects. A list of four or more is cut to its first four and the More
     * row is shown, so six subjects give four rows plus More, while three give three rows and no
     * More. A null or empty list adds nothing and only hides More. The history block's visibility
     * then follows the adapter's total size, so rows already in the adapter still count.
     */
    private void showHistory(List<SubjectModel> subjectListModels) {
        if (subjectListModels == null || subjectListModels.isEmpty()) {
            mMoreLayout.setVisibility(View.GONE);
        } else {
            if (subjectListModels.size() >= 4) {
                // subList returns a view backed by the caller's list, not a new list.
                subjectListModels = subjectListModels.subList(0, 4);
                mMoreLayout.setVisibility(View.VISIBLE);
            } else {
                mMoreLayout.setVisibility(View.GONE);
            }
            historyAdapter.addData(subjectListModels);
        }
        updateHistoryVisibility();
    }

    /**
     * The block starts hidden and appears only once the adapter holds data.
     */
    private void initHotAreas() {
        mHotTradeAreaLayout.setVisibility(View.GONE);
        hotAreasAdapter = new HotAreasListAdapter(context);
        mHotTradeAreaListView.setAdapter(hotAreasAdapter);
        mHotTradeAreaListView.setFocusable(false);
    }

    private void initHistory() {
        historyAdapter = new HistoryListAdapter(context);
        mHistoryListView.setAdapter(historyAdapter);
        mHistoryLayout.setVisibility(View.GONE);
        mHistoryListView.setFocusable(false);
    }

    /**
     * Shows the hot-area block only when the adapter holds at least one item.
     */
    final void updateHotAreasVisibility() {
        if (hotAreasAdapter.getDataSize() > 0) {
            mHotTradeAreaLayout.setVisibility(View.VISIBLE);
        } else {
            mHotTradeAreaLayout.setVisibility(View.GONE);
        }
    }

    private void updateHistoryVisibility() {
        if (historyAdapter.getDataSize() > 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 重新加载热门地理位置列表
     */
    private void reloadHotAreas() {
        // Order matters: the adapter is emptied and redrawn first, then hotAreas is cleared. That
        // way loadCachedHotAreaList appends to an empty list rather than stacking the new site's
        // areas on the previous site's.
        hotAreasAdapter.clearData();
        hotAreasAdapter.notifyDataSetChanged();
        hotAreas.clear();
        loadCachedHotAreaList();
        if (hotAreas != null) {
            hotAreasAdapter.addData(hotAreas);
        }
        updateHotAreasVisibility();
    }

    /**
     * 重新加载历史列表
     */
    private void reloadHistory() {
        // The adapter is cleared before loadHistory because showHistory only adds rows; without
        // the clear, the new site's subjects would pile up under the old ones.
        historyAdapter.clearData();
        historyAdapter.notifyDataSetChanged();
        loadHistory();
    }

    /**
     * 读取缓存的热门地理位置
     */
    private void loadCachedHotAreas() {
        // Unlike reloadHotAreas, this clears neither the adapter nor hotAreas, so it assumes both
        // are still empty, as the adapter is right after initHotAreas.
        loadCachedHotAreaList();
        if (hotAreas != null && !hotAreas.isEmpty()) {
            hotAreasAdapter.addData(hotAreas);
            mHotTradeAreaLayout.setVisibility(View.VISIBLE);
        } else {
            mHotTradeAreaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 读取历史记录列表
     */
    private void loadHistory() {
        showHistory(historyManager.getHistoryList());
    }

    /**
     * Requires the adapters built by initHotAreas and initHistory; called any earlier,
     * setOnItemClickListener would dereference a null adapter field.
     */
    private void bindListeners() {
        mNearlyLayout.setOnClickListener(this);
        mFoodLayout.setOnClickListener(this);
        mFunLayout.setOnClickListener(this);
        mTravelLayout.setOnClickListener(this);
        mFamilyLayout.setOnClickListener(this);
        mShoppingLayout.setOnClickListener(this);
        mActivityLayout.setOnClickListener(this);
        mMoreLayout.setOnClickListener(this);
        hotAreasAdapter.setOnItemClickListener(hotAreaClickListener);
        historyAdapter.setOnItemClickListener(historyClickListener);
    }

    /**
     * Shows the current city's address only when the location manager returns a city with a
     * non-empty address. Otherwise, including when no city is known yet, the text view is hidden.
     */
    private void showNearlyAddress() {
        final CityModel city = LocationManager.getInstance().getCurrentCity();
        if (city != null) {
            String cameraAddress = city.getAddress();
            if (!TextUtils.isEmpty(cameraAddress)) {
                mNearlyTxt.setVisibility(View.VISIBLE);
                mNearlyTxt.setText(cameraAddress);
                return;
            }
        }
        mNearlyTxt.setVisibility(View.GONE);
    }

    /**
     * Asks for four subjects, the same cap showHistory applies. The tag set below is what the
     * cancelAll call at the start of the next call matches.
     */
    final void requestHistory() {
        RequestManager.getInstance().cancelAll("req_find_history");
        Request request = RequestFactory.createSubjectListRequest(4, null, false, false, new FindHistorySuccessListener(this), new FindHistoryErrorListener(this));
        request.setTag("req_find_history");
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Any earlier loader is cancelled and dropped first. The URL carries the common parameters
     * added by RequestFactory. The new loader is kept in hotAreasRequest, so the next call can
     * cancel it.
     */
    final void requestHotAreas() {
        cancelHotAreasRequest();
        RequestParams params = new RequestParams();
        RequestFactory.addCommonParams(params);
        String url = RequestFactory.buildUrl("https://app-api.example/api/tag/list", params);
        hotAreasRequest = new HotAreaRequest(this, url, "tags");
        hotAreasRequest.start("req_hot_trade_area");
    }

    private void cancelHotAreasRequest() {
        if (hotAreasRequest != null) {
            hotAreasRequest.cancel();
            hotAreasRequest = null;
        }
    }

    /**
     * Reads the JSON cached for the current site and appends the decoded areas to hotAreas; for
     * site id 12 the key is key_hot_trade_area12. Nothing is added when no site is selected or the
     * stored string is empty.
     */
    private void loadCachedHotAreaList() {
        final SupportSite site = SiteManager.getInstance().getCurrentSite();
        if (site != null) {
            String result = PreferenceUtils.getString("key_hot_trade_area" + site.getSiteId());
            if (!TextUtils.isEmpty(result)) {
                // HotAreaTypeToken supplies the generic list Type passed to fromJson, so the
                // elements are decoded as Area.
                List<Area> cacheHotArea = (List<Area>) JsonUtils.fromJson(result, new HotAreaTypeToken(this).getType());
                hotAreas.addAll(cacheHotArea);
            }
        }
    }

    /**
     * Writes hotAreas as JSON under the same per-site key that loadCachedHotAreaList reads, so the
     * two must change together if the key format changes.
     */
    final void saveHotAreaCache() {
        final SupportSite site = SiteManager.getInstance().getCurrentSite();
        if (site != null && hotAreas != null) {
            PreferenceUtils.putString("key_hot_trade_area" + site.getSiteId(), JsonUtils.toJson(hotAreas));
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void initView() {
        // Injection must come first, since every later step touches the bound views.
        // historyManager and handler are set before anything can call loadHistory or checkNetwork,
        // and the adapters are built before bindListeners attaches item listeners to them.
        ButterKnife.inject(this, rootView);
        historyManager = HistoryManager.getInstance();
        handler = new Handler();
        initSwipeLayout();
        initHotAreas();
        initHistory();
        showNearlyAddress();
        bindListeners();
    }

    @Override
    protected void onLazyLoad() {
        // Only when online is the refresh spinner shown and HotAreaRefreshRunnable posted after
        // the platform's medium animation duration. Offline, checkNetwork has already scheduled
        // its own retry.
        if (checkNetwork()) {
            mSwipeLayout.setRefreshing(true);
            handler.postDelayed(new HotAreaRefreshRunnable(this), getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills both lists from local data before any network result arrives, relying on the
        // adapters created in initView.
        loadCachedHotAreas();
        loadHistory();
    }

    @Override
    public void onClick(View v) {
        // Each category tile opens the article list with its own fixed type number and logs a
        // discover event with the category label. The nearby row opens the nearby variant, More
        // opens HistoryActivity, and any other id is ignored.
        switch (v.getId()) {
            case R.id.ll_food_layout:
                openArticleList(getString(R.string.food_name), 1);
                StatsTracker.trackEvent("SMDiscover", "美食佳肴");
                break;
            case R.id.ll_fun_layout:
                openArticleList(getString(R.string.fun_name), 6);
                StatsTracker.trackEvent("SMDiscover", "休闲娱乐");
                break;
            case R.id.ll_travel_layout:
                openArticleList(getString(R.string.travel_name), 2);
                StatsTracker.trackEvent("SMDiscover", "周边游");
                break;
            case R.id.ll_family_layout:
                openArticleList(getString(R.string.family_name), 7);
                StatsTracker.trackEvent("SMDiscover", "家庭亲子");
                break;
            case R.id.ll_shopping_layout:
                openArticleList(getString(R.string.shopping_name), 4);
                StatsTracker.trackEvent("SMDiscover", "时尚购物");
                break;
            case R.id.ll_activity_layout:
                openArticleList(getString(R.string.activity_name), 5);
                StatsTracker.trackEvent("SMDiscover", "活动演出");
                break;
            case R.id.rl_nearly_lay:
                ArticleListActivity.launchNearby(context, getString(R.string.nearly_name), true);
                StatsTracker.trackEvent("SMDiscover", "附近");
                break;
            case R.id.ll_more_layout:
                Intent intent = new Intent(context, HistoryActivity.class);
                startActivity(intent);
                StatsTracker.trackEvent("SMDiscover", "全部往期");
                break;
            default:
                break;
        }
    }

    public void onEvent(LocateGaodeEvent locateGaodeEvent) {
        // Only events with code 192 refresh the address row; other codes leave it as it is.
        if (locateGaodeEvent.code == 192) {
            showNearlyAddress();
        }
    }

    public void onEvent(SelectSiteEvent selectSiteEvent) {
        // A site change first swaps in the new site's cached hot areas and history. Then, when
        // online, it shows the spinner and posts SelectSiteHotAreaRunnable after the medium
        // animation delay.
        reloadHotAreas();
        reloadHistory();
        if (checkNetwork()) {
            mSwipeLayout.setRefreshing(true);
            handler.postDelayed(new SelectSiteHotAreaRunnable(this), getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh refetches hot areas and history and restarts location. Offline, nothing
        // is requested and checkNetwork schedules a retry instead.
        if (checkNetwork()) {
            requestHotAreas();
            requestHistory();
            LocationManager.getInstance().startLocate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here pairs with unregistering in onStop, so the onEvent handlers run only
        // while the fragment is started. Location is also restarted on every start.
        EventBusHelper.register(this);
        LocationManager.getInstance().startLocate();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }
}
