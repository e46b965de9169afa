/*
 * Shows the curated home feed: a video feed list whose first row is a header holding a horizontal
 * strip of sale products, plus a special activity button. The inherited loading flow calls
 * getFirstPageUrl and getMoreUrl. Results arrive in onFirstPageLoaded, which fills both the
 * product strip and the feed, and in onMoreLoaded, which appends feed items. createAdapter builds
 * headerHolder and productAdapter, so it must run before anything touches them. Event callbacks
 * keep the strip, the feed and the button in step with site switches, location changes, payments
 * and activity updates.
 */
package com.weibo.freshcity.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ContentList;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.ProductDetail;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.SpecialHuoDong;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.event.HuodongItemHolder;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.event.LongHolder;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.manager.AdvertiseManager;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.manager.SpecialActivityManager;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.HuodongForSpecialActivity;
import com.weibo.freshcity.ui.activity.ProductDetailActivity;
import com.weibo.freshcity.ui.activity.ProductListActivity;
import com.weibo.freshcity.ui.adapter.FreshFeedAdapter;
import com.weibo.freshcity.ui.adapter.ProductGridAdapter;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;
import com.weibo.freshcity.ui.widget.RecyclerDivider;
import com.weibo.freshcity.ui.widget.video.VideoPlayer;
import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;
import com.weibo.freshcity.ui.widget.video.autoplay.provider.VideoListDataProvider;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandpickFragment extends VideoListFragment {

    /**
     * Holds the header row's views. ButterKnife fills layout, list and divider through the
     * generated binding class, while itemView is set later by initHeader and is never bound.
     */
    protected class HeaderHolder {
        @BindView(R.id.sale_layout)
        LinearLayout layout;

        @BindView(R.id.sale_list)
        BaseRecyclerView list;

        @BindView(R.id.sale_list_divider)
        View divider;

        View itemView;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * headerHolder and productAdapter are both created in createAdapter via initHeader, and the
     * event handlers and load callbacks read them, so those must not run before the adapter
     * exists.
     */
    private HeaderHolder headerHolder;
    private ProductGridAdapter productAdapter;

    /**
     * Decides whether the first-page request sends the stored last visit time; it starts as true,
     * loadPage overwrites it and getFirstPageUrl reads it.
     */
    private boolean useLastVisit = true;
    private ImageView huodongButton;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_handpick, container, false);
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        huodongButton = (ImageView) contentView.findViewById(R.id.huodong_button);
        huodongButton.setOnClickListener(this::onHuodongClick);
    }

    /**
     * Opens the current special activity according to its type from SpecialActivityManager. Type 2
     * goes through openHuodong and reports a click on the activity's bonus id with a signed URL,
     * ignoring the result. Type 3 goes through openHuodongAfterLogin. Any other type does nothing
     * after the null check.
     */
    void onHuodongClick(View view) {
        SpecialHuoDong specialHuoDong = SpecialActivityManager.getInstance().getSpecialActivity();
        if (specialHuoDong == null) {
            //参数错误
            UiUtils.showToast(R.string.huodong_param_error);
            return;
        }

        Bundle huodongData = new Bundle();
        // Both types hand the activity to the opened screen under key_huodong in this same Bundle.
        huodongData.putParcelable("key_huodong", specialHuoDong);

        switch (SpecialActivityManager.getInstance().getSpecialActivityType()) {
            case 2:
                openHuodong(huodongData);
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                RequestParams requestParams = new RequestParams();
                requestParams.put("bonus_id", Long.valueOf(specialHuoDong.bonus.id));
                String url = RequestSigner.buildSignedUrl(ApiUrls.reportBonusClick, requestParams);
                new IgnoreResultRequest(url).executeWithTag(this);
                break;
            case 3:
                openHuodongAfterLogin(huodongData);
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // productAdapter exists only after createAdapter has run, so this relies on the content
        // having been set up.
        productAdapter.release();
    }

    @Override
    protected FreshFeedAdapter createAdapter() {
        // The header is inflated and wired before the feed adapter, so productAdapter and the
        // header views exist by the time the header is added below.
        View headerView = UiUtils.inflate(getContext(), R.layout.vw_handpick_list_header);
        headerHolder = new HeaderHolder(headerView);
        initHeader();

        // player and scrollController are inherited fields; the auto-play helper gets the feed
        // adapter and a provider built on the same layout manager and recycler view, so both work
        // from the same list.
        player = new VideoPlayer(activity);
        FreshFeedAdapter adapter = new FreshFeedAdapter(recyclerView, player);

        scrollController = new VideoAutoPlayHelper(adapter, new VideoListDataProvider(layoutManager, recyclerView));

        //滑动逻辑控制,判断滚动停止
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The latest state is kept because onScrolled receives no state, and it passes
                // this stored value to the helper; reaching SCROLL_STATE_IDLE also tells the
                // helper that scrolling stopped.
                scrollState = newState;
                if (scrollController != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollController.onScrollIdle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollController != null) {
                    scrollController.onScrolled(scrollState);
                }
            }
        });

        // As a header, the product strip scrolls with the feed as its first row.
        adapter.addHeader(headerView);
        return adapter;
    }

    private void initHeader() {
        // The product strip is a horizontal linear list with 6 dp transparent gaps between items.
        // itemView is a separate view-all cell that onFirstPageLoaded adds as a footer only when
        // there are more than six products.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHolder.list.setLayoutManager(layoutManager);
        headerHolder.list.setHasFixedSize(true);
        headerHolder.itemView = View.inflate(activity, R.layout.item_product_all, null);

        ColorDrawable transparent = new ColorDrawable(ResourceHelper.getColor(R.color.transparent));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerDivider(getContext());
        ((RecyclerDivider) itemDecoration).setDivider(transparent, DensityUtils.dpToPx(getContext(), 6.0F));
        headerHolder.list.addItemDecoration(itemDecoration);
        productAdapter = new ProductGridAdapter(headerHolder.list);
        headerHolder.list.setAdapter(productAdapter);

        headerHolder.list.setOnItemClickListener(this::onItemClick);
        // While the strip is being dragged sideways the pull-to-refresh layout is disabled. Any
        // other state, idle or settling, turns it back on, so the refresh layout does not react
        // during a horizontal drag.
        headerHolder.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }
        });
    }

    /**
     * Position 6 can only be the footer, because onFirstPageLoaded shows at most six products at
     * positions 0 to 5 and puts the footer after them. With eight products, taps at 0 to 5 open
     * product details and a tap at 6 opens the full product list.
     */
    void onItemClick(RecyclerView recyclerView, int position, View view) {
        //第7项是查看全部的footer
        if (position == 6) {
            ProductListActivity.start(getActivity(), 0, 0L);
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
        } else {
            // getItem may return null; then no detail screen opens, but the two logs below still
            // run.
            Huodong huodong = productAdapter.getItem(position);
            if (huodong != null) {
                ProductDetailActivity.start(getContext(), huodong.id);
                com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
            }
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
            com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
        }
    }

    @Override
    public void onSwitchSiteEvent(SiteHolder holder) {
        super.onSwitchSiteEvent(holder);
        productAdapter.clearItems();
    }

    @Override
    public void onStringEvent(String event) {
        super.onStringEvent(event);

        if ("event_huodong".equals(event)) {
            switch (SpecialActivityManager.getInstance().getSpecialActivityType()) {
                case 2:
                    if (LoginManager.getInstance().isLoggedIn()) {
                        if (LoginManager.getInstance().hasBindWeibo()) {
                            huodongButton.setImageResource(R.drawable.bonus_button);
                            huodongButton.setVisibility(View.VISIBLE);
                        } else {
                            huodongButton.setVisibility(View.GONE);
                        }
                    } else {
                        huodongButton.setImageResource(R.drawable.bonus_button);
                        huodongButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    huodongButton.setImageResource(R.drawable.gift_button);
                    huodongButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    huodongButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Runs on the main thread and rebinds every feed row, but only for the location-changed code;
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateEvent(IntHolder holder) {
        if (LocateEvent.CODE_LOCATION_CHANGED == holder.value) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onPaySuccessEvent(LongHolder holder) {
        loadSaleProduct(holder.time);
    }

    @Subscribe
    public void onHuodongDetailEvent(HuodongItemHolder holder) {
        productAdapter.setItem(holder.huodong);
    }

    /**
     * Does nothing when offline. Otherwise it requests the sale detail with a signed URL and
     * updates the strip only when both data and data.sale are present; request errors are dropped
     * without feedback.
     */
    private void loadSaleProduct(long saleId) {
        if (NetworkUtils.isConnected(activity)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("sale_id", Long.valueOf(saleId));
            String url = RequestSigner.buildSignedUrl(ApiUrls.saleDetail, requestParams);
            new TypedApiRequest<ProductDetail>(url) {
                @Override
                protected void deliver(ApiResponse<ProductDetail> apiResponse, ErrorCode errorCode) {
                    if (apiResponse.data != null && apiResponse.data.sale != null) {
                        productAdapter.setItem(apiResponse.data.sale);
                    }
                }

                @Override
                protected void onError(RequestError error) {
                }
            }.executeWithTag(this);
        }
    }

    @Override
    protected void loadPage(boolean useLastVisit) {
        super.loadPage(useLastVisit);
        this.useLastVisit = useLastVisit;
        SpecialActivityManager.getInstance().loadSpecialActivity();
        AdvertiseManager.getInstance().refreshPoiAds();
        LocationManager.getInstance().requestLocation();
    }

    @Override
    protected void onFirstPageLoaded(ContentList content) {
        refreshLayout.setRefreshing(false);
        // Stores the server's lastRequestTime under the per-site key, so a later first-page
        // request can send it as last_visit.
        PrefsHelper.putLong(getRequestTimeKey(), content.lastRequestTime);

        List<Huodong> huodongList = content.sales;
        if (!ParseUtils.isEmpty(huodongList)) {
            // The header height is one product item plus padding above and below, the card divider
            // and 2 extra pixels. For example, item 100, padding 12 and divider 8 give 100 + 24 +
            // 8 + 2 = 134 px.
            int itemHeight = (int) ResourceHelper.getDimension(R.dimen.product_item_height_handpick);
            int padding = (int) ResourceHelper.getDimension(R.dimen.article_padding);
            int dividerHeight = (int) ResourceHelper.getDimension(R.dimen.card_divider_height);
            int height = itemHeight + padding * 2 + dividerHeight + 2;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            headerHolder.layout.setLayoutParams(params);
            // The adapter is cleared, set on the list again and stripped of footers, so a reload
            // never stacks a second view-all footer.
            productAdapter.clearItems();
            headerHolder.list.setAdapter(productAdapter);
            productAdapter.removeAllFooters();

            // More than six products are cut to the first six, with the view-all footer after
            // them; six or fewer are shown in full with no footer.
            if (6 < huodongList.size()) {
                productAdapter.replaceItems(huodongList.subList(0, 6));
                productAdapter.addFooter(headerHolder.itemView);
            } else {
                productAdapter.replaceItems(huodongList);
            }
        } else {
            // With no products, the header collapses to a 1 px high layout instead of being
            // removed from the feed.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            headerHolder.layout.setLayoutParams(params);
        }

        // startId and startType become the cursor that getMoreUrl sends for the next page.
        lastId = content.startId;
        lastContentType = content.startType;
        List<Feed> feedList = content.contents;
        if (!ParseUtils.isEmpty(feedList)) {
            adapter.replaceItems(feedList);
        } else {
            adapter.clearItems();
        }

        // The empty view depends only on the feed items, not on the products, and isData decides
        // whether more pages can load.
        if (adapter.isItemsEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
        adapter.setHasMore(content.isData);
    }

    @Override
    protected void onMoreLoaded(ContentList content) {
        adapter.stopLoading();
        lastId = content.startId;
        lastContentType = content.startType;
        List<Feed> feedList = content.contents;
        if (!ParseUtils.isEmpty(feedList)) {
            // Items already in the adapter, as judged by Feed equality, are removed from the new
            // page before appending, so overlapping pages add no duplicates.
            boolean removed = feedList.removeAll(adapter.getItems());
            LogUtil.logInfo(this, "remove repeat data: " + removed);
            adapter.addItems(feedList);
        }
        adapter.setHasMore(content.isData);
    }

    @Override
    protected String getFirstPageUrl() {
        RequestParams requestParams = new RequestParams();
        long lastVisitTime = PrefsHelper.getLong(getRequestTimeKey(), 0L);
        // last_visit is sent only when useLastVisit is true and a positive time was stored for the
        // current site; the 0 default means no time has been stored.
        if (useLastVisit && lastVisitTime > 0) {
            requestParams.put("last_visit", Long.valueOf(lastVisitTime));
        }
        return RequestSigner.buildSignedUrl(ApiUrls.homeGet, requestParams);
    }

    @Override
    protected String getMoreUrl() {
        RequestParams requestParams = new RequestParams();
        // Continues from the cursor saved by the last page loaded.
        requestParams.put("start_id", Long.valueOf(lastId));
        requestParams.put("start_type", Integer.valueOf(lastContentType));
        return RequestSigner.buildSignedUrl(ApiUrls.homeSelectedList, requestParams);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    /**
     * A logged-in user with a bound account opens the activity, and a logged-in user without one
     * gets nothing. A logged-out user sees a LoginFragment with key_weibo set, and after a
     * successful login the method calls itself again, so the bind check is repeated.
     */
    private void openHuodong(final Bundle bundle) {
        if (LoginManager.getInstance().isLoggedIn()) {
            if (LoginManager.getInstance().hasBindWeibo()) {
                HuodongForSpecialActivity.start(getActivity(), bundle);
            }
        } else {
            Bundle args = new Bundle();
            args.putBoolean("key_weibo", true);
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setArguments(args);

            loginFragment.setCallback(new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    openHuodong(bundle);
                }
            });
            loginFragment.showIn(getFragmentManager());
        }
    }

    /**
     * Needs only a login, not a bound account; after a successful login the method runs again and
     * then opens the activity.
     */
    private void openHuodongAfterLogin(final Bundle bundle) {
        if (LoginManager.getInstance().isLoggedIn()) {
            HuodongForSpecialActivity.start(getActivity(), bundle);
        } else {
            LoginFragment.showLoginFromFragment(this, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    openHuodongAfterLogin(bundle);
                }
            });
        }
    }

    /**
     * Keys the stored request time by the selected site, so each site keeps its own last visit;
     * with no selected site the bare prefix is used.
     */
    private String getRequestTimeKey() {
        Site site = SiteManager.getInstance().getSelectedSite();
        return site != null ? ("request_time_" + site.siteId) : "request_time_";
    }
}
