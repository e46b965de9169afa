/*
 * Shows the discover page: a pull-to-refresh list whose header holds category tiles, hot tags and
 * hot areas, and whose rows are paged features. initViews binds the views and builds the header
 * through HeaderHolder, which inflates the category stub into a ClassHolder and creates the tag
 * adapters, then calls loadData. loadData shows the cached DiscoverModel for the selected site
 * first and, when online, fetches page 1, which replaces the model, refreshes the header sections
 * and feature list and rewrites the cache. Reaching the end of the list calls onLoadMore, which
 * requests the next page and appends its features. Site changes and a refresh string arriving over
 * the event bus, which is registered only between onStart and onStop, restart loading.
 */
package com.weibo.freshcity.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;
import com.google.gson.reflect.TypeToken;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.reader.DataCache;
import com.weibo.common.reader.DataCallback;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.DiscoverModel;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.feed.Feature;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.activity.PoiListWithFilterActivity;
import com.weibo.freshcity.ui.adapter.FeatureAdapter;
import com.weibo.freshcity.ui.adapter.HotTagAdapter;
import com.weibo.freshcity.ui.adapter.TagAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.CustomComposeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, LoadMoreListener {
    /**
     * Page size for the first fetch and for every load-more request; a page that returns fewer
     * features than this is taken as the last one.
     */
    private static final int FEED_PAGE_COUNT = 3;
    /**
     * Bound to the looper of the thread that constructs the fragment; it defers the refresh
     * indicator, the fetch, the scroll to top and the offline error.
     */
    private Handler handler = new Handler();

    @BindView(R.id.refresh_layout) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list_view) ListView mFeaturesListView;
    private HeaderHolder headerHolder;
    private ClassHolder classHolder;

    private TagAdapter tagAdapter;
    private HotTagAdapter hotTagAdapter;
    private FeatureAdapter featureAdapter;
    /**
     * Last loaded page data, from cache or server; null after a failed cache read, and every
     * header update treats null as a reason to hide its section.
     */
    private DiscoverModel model;
    /**
     * Number of the last feature page shown: reset to 1 after each successful first-page fetch and
     * incremented before each load-more request.
     */
    private int page = 1;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout contentView = new FrameLayout(getContext());
        inflater.inflate(R.layout.page_refresh_list, contentView, true);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because registration is tied to onStart and onStop, site and refresh events posted while
        // the fragment is stopped are not received.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override public void initViews(View self) {
        // Binding has to come first, since every later step uses mSwipeLayout or
        // mFeaturesListView.
        ButterKnife.bind(this, self);

        initRefreshLayout();

        View headerView = UiUtils.inflate(getContext(), R.layout.vw_discover_header);
        headerHolder = new HeaderHolder(headerView);
        // The header is added before the adapter is set, as older ListView versions require, so it
        // scrolls with the feature rows.
        mFeaturesListView.addHeaderView(headerView);
        // feature的内容
        featureAdapter = new FeatureAdapter(activity, mFeaturesListView);
        mFeaturesListView.setAdapter(featureAdapter);
        // Load-more stays off until a first-page fetch returns a full page.
        featureAdapter.setHasMore(false);

        featureAdapter.setLoadMoreListener(this);
        // setup creates tagAdapter and hotTagAdapter and hides the sections, so it must run before
        // loadData, whose cache callback can already use those adapters.
        headerHolder.setup();
        loadData();
    }

    private void initRefreshLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
    }

    /**
     * Routes the four category tiles to onClick; it runs from setupClassLayout once classHolder
     * exists, because the tiles live inside the inflated stub.
     */
    private void bindClassClicks() {
        classHolder.mFoodLayout.setOnClickListener(this);
        classHolder.mFunLayout.setOnClickListener(this);
        classHolder.mTravelLayout.setOnClickListener(this);
        classHolder.mShoppingLayout.setOnClickListener(this);
    }

    @Override public void onRefresh() {
        if (checkNetwork()) {
            fetchDiscoverData();
        }
    }

    /**
     * Each tile opens the filtered POI list with a fixed category number and its localized name;
     * clicks on any other view id fall through and do nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.food_layout: {
                PoiListWithFilterActivity.startWithCategory(activity, 1, getString(R.string.food_name));
                AnalyticsLog.logMessage("", "");

                break;
            }

            case R.id.fun_layout: {
                PoiListWithFilterActivity.startWithCategory(activity, 6, getString(R.string.fun_name));
                AnalyticsLog.logMessage("", "");

                break;
            }

            case R.id.travel_layout: {
                PoiListWithFilterActivity.startWithCategory(activity, 8, getString(R.string.travel_name));
                AnalyticsLog.logMessage("", "");

                break;
            }

            case R.id.shopping_layout: {
                PoiListWithFilterActivity.startWithCategory(activity, 4, getString(R.string.shopping_name));
                AnalyticsLog.logMessage("", "");

                break;
            }

        }
    }

    /**
     * Runs at start-up and on every site change. Cached data is shown first so the page is not
     * blank while the request runs; when offline, checkNetwork schedules the error and only cached
     * content remains.
     */
    private void loadData() {
        featureAdapter.setHasMore(false);
        loadCachedData();

        if (checkNetwork()) {
            // The spinner is posted to a later loop pass, and the fetch starts 400 ms after that.
            handler.post(this::showRefreshing);
            handler.postDelayed(this::fetchDiscoverData, 400L);
        }
    }

    void showRefreshing() {
        mSwipeLayout.setRefreshing(true);
    }

    ////////////////////// 读缓存 ///////////////////////
    private void loadCachedData() {
        String cacheKey = getCacheKey();
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the cache can
        // deserialize the entry into a DiscoverModel.
        Type type = new TypeToken<DiscoverModel>() {
        }.getType();
        DataCache.getInstance().get(cacheKey, type, new DataCallback<DiscoverModel>() {
            @Override public void onSuccess(DiscoverModel data) {
                model = data;
                refreshAllViews();
                updateFeatures();
            }

            // A missing or unreadable cache entry clears the model, which hides the hot tag, hot
            // area and feature title sections.
            @Override public void onError(Exception ex) {
                model = null;
                refreshAllViews();
                updateFeatures();
            }
        });
    }

    ///////////////////// 网络载入 ////////////////////
    /**
     * 刷新页面上的所有view
     */
    final void fetchDiscoverData() {
        ApiRequest.reportError(this);
        featureAdapter.finishLoading();

        RequestParams params = new RequestParams();
        // This always asks for page 1; later pages come only from onLoadMore.
        params.put("page", 1);
        params.put("count", FEED_PAGE_COUNT);

        String url = RequestSigner.buildSignedUrl(ApiUrls.discoveryGet, params);
        TypedApiRequest<DiscoverModel> request = new TypedApiRequest<DiscoverModel>(url) {
            @Override protected void deliver(ApiResponse<DiscoverModel> response, ErrorCode errorCode) {
                // The spinner is stopped on success here and also in onError.
                mSwipeLayout.setRefreshing(false);
                featureAdapter.finishLoading();

                // When data is null, the previous model and views stay as they are and only
                // load-more is switched off.
                if (response.data != null) {
                    // Resets paging, so the next onLoadMore asks for page 2.
                    page = 1;
                    model = response.data; // 保存数据
                    refreshAllViews();
                    updateFeatures();
                    // With FEED_PAGE_COUNT at 3, a response holding 3 features enables load-more,
                    // while one holding 2 disables it.
                    featureAdapter.setHasMore(model.features.size() >= FEED_PAGE_COUNT);

                    // 缓存后台返回数据
                    DataCache.getInstance().put(getCacheKey(), model, null);
                } else {
                    featureAdapter.setHasMore(false); // 总数据为空
                }
            }

            // The current model and views are kept on failure; only sections whose adapters hold
            // nothing are hidden, so empty blocks do not show.
            @Override protected void onError(RequestError error) {
                mSwipeLayout.setRefreshing(false);
                if (hotTagAdapter.isEmpty()) {
                    headerHolder.mHotTagLayout.setVisibility(View.GONE);
                }
                if (tagAdapter.getCount() <= 0) {
                    headerHolder.mHotTradeAreaLayout.setVisibility(View.GONE);
                }

                if (featureAdapter.isEmpty()) {
                    headerHolder.mFeatureTitle.setVisibility(View.GONE);
                }
                featureAdapter.setHasMore(false);
            }
        };
        request.executeWithTag(this);
    }

    /**
     * Refreshes only the header sections; each caller follows it with updateFeatures for the list
     * rows.
     */
    private void refreshAllViews() {
        updateHotTags();
        updateHotAreas();
    }

    private void updateHotAreas() {
        if (model != null) {
            List<Tag> hotAreas = model.hotAreas;
            if (hotAreas != null) {
                tagAdapter.setItems(hotAreas);
                // showLimited is posted to the view rather than called directly, so it runs on a
                // later pass after setItems has been applied.
                headerHolder.mHotTradeAreaView.post(this::limitHotAreas);
                if (hotAreas.isEmpty()) {
                    headerHolder.mHotTradeAreaLayout.setVisibility(View.GONE);
                } else {
                    headerHolder.mHotTradeAreaLayout.setVisibility(View.VISIBLE);
                }
            } else {
                headerHolder.mHotTradeAreaLayout.setVisibility(View.GONE);
            }
        } else {
            headerHolder.mHotTradeAreaLayout.setVisibility(View.GONE);
        }
    }

    void limitHotAreas() {
        headerHolder.mHotTradeAreaView.showLimited(2);
    }

    private void updateHotTags() {
        if (model != null) {
            if (!ParseUtils.isEmpty(model.hotTags)) {
                ArrayList<Tag> hotTags = new ArrayList<>();
                // The header is capped at the first 8 tags: 12 tags show indices 0 to 7, while 5
                // tags show all 5. Copying into a new list keeps the adapter from holding a
                // subList view of model.hotTags.
                if (model.hotTags.size() > 8) {
                    hotTags.addAll(model.hotTags.subList(0, 8));
                } else {
                    hotTags.addAll(model.hotTags);
                }
                hotTagAdapter.setTags(hotTags);
                headerHolder.mHotTagLayout.setVisibility(View.VISIBLE);
            } else {
                headerHolder.mHotTagLayout.setVisibility(View.GONE);
            }
        } else {
            headerHolder.mHotTagLayout.setVisibility(View.GONE);
        }
    }

    private void updateFeatures() {
        // The list is cleared and notified first, so a null model or an empty feature list leaves
        // it empty instead of showing the previous results.
        featureAdapter.clearItems();
        featureAdapter.notifyDataSetChanged();

        if (model != null) {
            List<Feature> features = model.features;
            if (features.size() > 0) {
                featureAdapter.setFeatures(features);
                if (features.isEmpty()) {
                    headerHolder.mFeatureTitle.setVisibility(View.GONE);
                } else {
                    headerHolder.mFeatureTitle.setVisibility(View.VISIBLE);
                }
            } else {
                headerHolder.mFeatureTitle.setVisibility(View.GONE);
            }
        } else {
            headerHolder.mFeatureTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Invoked through the load-more listener set on featureAdapter in initViews; offline, it sends
     * no request and checkNetwork schedules the error.
     */
    @Override public void onLoadMore() {
        if (checkNetwork()) {
            ApiRequest.reportError(this);
            mSwipeLayout.setRefreshing(false);
            RequestParams params = new RequestParams();
            // page is incremented before the request, for example from 1 to 2 after the first
            // fetch; onError decrements it, so a retry asks for the same page.
            params.put("page", ++page);
            params.put("count", FEED_PAGE_COUNT);
            String url = RequestSigner.buildSignedUrl(ApiUrls.discoveryGet, params);

            TypedApiRequest<List<Feature>> request = new TypedApiRequest<List<Feature>>(url, "features") {
                @Override protected void deliver(ApiResponse<List<Feature>> response, ErrorCode errorCode) {
                    featureAdapter.finishLoading();
                    if (!ParseUtils.isEmpty(response.data)) {
                        featureAdapter.appendFeatures(response.data);
                        // A short page, such as 1 or 2 of 3 features, ends paging.
                        featureAdapter.setHasMore(response.data.size() >= FEED_PAGE_COUNT);
                    } else {
                        featureAdapter.setHasMore(false); // 总数据为空
                    }
                }

                @Override protected void onError(RequestError error) {
                    // hasMore is left as it was, so the footer shows the failure text and a later
                    // load-more retries the same page.
                    page--;
                    featureAdapter.finishLoading();
                    featureAdapter.setLoadMoreText(R.string.loading_failed);
                }
            };
            request.executeWithTag(this);
        }
    }

    /**
     * Cache entries are kept per site: site 12 gives discoveryGet followed by "_12", and with no
     * selected site the bare URL constant is the key.
     */
    private String getCacheKey() {
        String cacheKey = ApiUrls.discoveryGet;
        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            cacheKey += "_";
            cacheKey += site.siteId;
        }
        return cacheKey;
    }

    /**
     * When offline, the error handling is delayed by 200 ms instead of running at once, and every
     * caller skips its request when this returns false.
     */
    private boolean checkNetwork() {
        boolean connected = NetworkUtils.isConnected(FreshCityApplication.instance);
        if (!connected) {
            handler.postDelayed(this::onNetworkError, 200L);
        }
        return connected;
    }

    /**
     * Resets both the pull spinner and the load-more footer, because either a refresh or a
     * load-more can have triggered the check.
     */
    void onNetworkError() {
        showToast(R.string.network_error);
        mSwipeLayout.setRefreshing(false);
        featureAdapter.finishLoading();
    }

    void scrollToTop() {
        mFeaturesListView.setSelection(0); // scroll to top
    }

    /**
     * A site change jumps the list to the top after 200 ms and reloads cache and network data
     * under the new site's key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SiteHolder event) {
        handler.postDelayed(this::scrollToTop, 200L);
        loadData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        // Reacts only to this one string and ignores any other String event; a refresh already in
        // progress is not restarted.
        if ("event_refresh_discover".equals(message)) {
            // refresh the page
            if (!mSwipeLayout.isRefreshing()) {
                mFeaturesListView.setSelection(0);
                handler.postDelayed(this::refreshWithIndicator, 200L);
            }
        }
    }

    /**
     * setRefreshing does not call the OnRefreshListener, so onRefresh is called directly after the
     * indicator is turned on.
     */
    void refreshWithIndicator() {
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    //////////////// inner classes ///////////
    class HeaderHolder {
        @BindView(R.id.in_class_layout) ViewStub classLayout;
        @BindView(R.id.in_tag_layout) View mHotTagLayout;
        @BindView(R.id.lv_hot_tag) ListView mHotTagListView;
        @BindView(R.id.in_hot_layout) View mHotTradeAreaLayout;
        @BindView(R.id.lv_hot_area) CustomComposeView mHotTradeAreaView;
        @BindView(R.id.features_block_title) CardTitle mFeatureTitle;

        /**
         * Binds the header's views only; setup must follow before the adapters or the category
         * tiles are used.
         */
        HeaderHolder(View headerView) {
            ButterKnife.bind(this, headerView);
        }

        public void setup() {
            setupClassLayout();
            setupHotTags();
            setupHotArea();
            // The hot tag and hot area sections are hidden by their own setup steps, and together
            // with this line all three data sections start hidden until data arrives.
            mFeatureTitle.setVisibility(View.GONE);
        }

        private void setupClassLayout() {
            // Screens 480 wide or narrower get the alternate classify layout, and wider screens
            // get the default one.
            if (UiUtils.getScreenSize(activity).x <= 480) {
                classLayout.setLayoutResource(R.layout.vw_discover_classify_480);
            } else {
                classLayout.setLayoutResource(R.layout.vw_discover_classify);
            }

            // inflate replaces the stub in the hierarchy, so this can succeed only once for each
            // header.
            classHolder = new ClassHolder(classLayout.inflate());
            bindClassClicks();
        }

        private void setupHotArea() {
            mHotTradeAreaLayout.setVisibility(View.GONE);
            tagAdapter = new TagAdapter(activity);
            mHotTradeAreaView.setAdapter(tagAdapter);
            mHotTradeAreaView.setFocusable(false);
            mHotTradeAreaView.setOnItemClickListener(this::onHotAreaClick);
            mHotTradeAreaView.setOnExpandListener(() -> AnalyticsLog.logMessage("", ""));
            // The width is the screen width minus 7 dp on each side: a 1080 px screen at 3x
            // density gives 1080 minus 42, which is 1038.
            mHotTradeAreaView.setLayoutWidth(UiUtils.getScreenSize(activity).x - DensityUtils.dpToPx(7.0F) * 2);
        }

        void onHotAreaClick(View view, int position) {
            AnalyticsLog.logMessage("", "");
            PoiListWithFilterActivity.startWithArea(activity, tagAdapter.getItem(position).id,
                    tagAdapter.getItem(position).name);
        }

        private void setupHotTags() {
            mHotTagLayout.setVisibility(View.GONE);
            hotTagAdapter = new HotTagAdapter(activity, mHotTagListView);
            mHotTagListView.setAdapter(hotTagAdapter);
            hotTagAdapter.setOnItemClickListener(this::onHotTagClick);
            mHotTagListView.setFocusable(false);
        }

        void onHotTagClick(AdapterView parent, View v, int position, long id) {
            // Ignores positions outside the adapter's items, such as -1.
            if (position < 0 || position >= hotTagAdapter.getItemCount())
                return;
            PoiListWithFilterActivity.startWithTag(activity, hotTagAdapter.getTag(position).id,
                    hotTagAdapter.getTag(position).name);
            AnalyticsLog.logMessage("", "");
        }
    }

    class ClassHolder {
        @BindView(R.id.food_layout) View mFoodLayout;
        @BindView(R.id.fun_layout) View mFunLayout;
        @BindView(R.id.travel_layout) View mTravelLayout;
        @BindView(R.id.shopping_layout) View mShoppingLayout;

        ClassHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            // The holder is stored as the root view's tag, so it can be fetched back from that
            // view.
            rootView.setTag(this);
        }
    }

}
