/*
 * Lets the user pick a place, either the device's current address or one from a paged list of
 * search results, and hands the choice back through EventBus. With an empty search box the list
 * shows a header with the current address and places near the device; typing switches to keyword
 * search, which runs at once for the first change and one second after later edits. Locate results
 * arrive as IntHolder events; handleLocation stores the coordinates, fills currentPoi and starts
 * the first search. requestPois builds one signed request from the shared page, keyword,
 * keywordSearch and coordinate fields, and its callbacks update the adapter, load-more state and
 * error view. Choosing an entry posts an ArticlePoiHolder carrying fromTag and finishes the
 * activity.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.event.ArticlePoiHolder;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.event.SiteHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.SpanTextBuilder;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.SiteSearchAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.fragment.SiteFragment;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.ErrorView;
import com.weibo.freshcity.ui.widget.DrawableSpan;
import com.weibo.freshcity.ui.widget.LoadMoreListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SiteSearchActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreListener {

    /**
     * Page size sent as "count". A page with at least this many rows is taken to mean more may
     * follow, so it also gates load-more.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * Holds the list header inflated from vw_site_search_list_head; its fields are filled by the
     * generated binding.
     */
    protected static class HeaderViewHolder {

        @BindView(R.id.site_search_head_current_title)
        CardTitle currentTitle;

        @BindView(R.id.site_search_head_text)
        TextView currentText;

        @BindView(R.id.site_search_head_divider)
        ImageView divider;

        @BindView(R.id.site_search_head_nearby_title)
        CardTitle nearbyTitle;

        public HeaderViewHolder(View container) {
            ButterKnife.bind(this, container);

        }
    }

    /**
     * A null keyword is stored as "" so readExtras always finds a string. showHead false hides the
     * current-address rows of the header, and fromTag is copied into every ArticlePoiHolder this
     * screen posts.
     */
    public static void start(Context context, String keyword, boolean showHead, int fromTag) {
        Bundle bundle = new Bundle();
        bundle.putString("key_word", keyword == null ? "" : keyword);
        bundle.putBoolean("key_has_current_text", showHead);
        bundle.putInt("from_tag", fromTag);
        Intent intent = new Intent(context, SiteSearchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.site_search_city)
    TextView mCity;
    @BindView(R.id.site_search_site)
    EditText mSite;
    @BindView(R.id.site_search_list)
    LoadMoreListView mListView;
    @BindView(R.id.site_search_cancel)
    ImageView mCancel;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    /**
     * The list's custom footer offering a map search for the typed text; footHeight keeps its
     * laid-out height so showFootView can restore it after hideFootView shrinks it.
     */
    private View footView;
    private TextView footText;
    private int footHeight;
    private View headerView;
    private HeaderViewHolder headerHolder;
    private SiteSearchAdapter adapter;

    /**
     * requestPois cancels this request if it is unfinished before replacing it, so only the latest
     * query stays in flight.
     */
    private ApiRequest searchRequest;
    /**
     * 1-based page number: reset to 1 by search and searchNearby, raised by onLoadMore, and
     * lowered again when a load-more request fails.
     */
    private int page;
    /**
     * Size of the last delivered page; it enables load-more and, on a failed load-more, picks
     * between the retry text and the loaded-all text.
     */
    private int resultCount;
    /**
     * Chooses the request type in requestPois: true sends the keyword (type 2), false sends
     * coordinates (type 1). Set when the box gets text and cleared when it is emptied.
     */
    private boolean keywordSearch;
    private boolean footVisible;
    private int fromTag;

    private String keyword = "";
    private ArticlePOI currentPoi = new ArticlePOI();
    /**
     * Both stay -1 until a usable location arrives; the empty-text branch of the watcher searches
     * nearby only when both are above 0.
     */
    private double latitude = -1.0;
    private double longitude = -1.0;
    /**
     * Set by a successful locate event; decides whether tapping the error view searches again or
     * requests a new location.
     */
    private boolean locationReady = false;

    private Handler handler = new Handler();
    private Runnable searchRunnable = this::searchFromInput;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Dropping the pending search on every change restarts the one-second wait from the
            // latest keystroke.
            handler.removeCallbacks(searchRunnable);
            if (TextUtils.isEmpty(s)) {
                mCancel.setVisibility(View.INVISIBLE);
                // Guards against adding the header a second time when the text is cleared
                // repeatedly.
                if (mListView.getHeaderViewsCount() == 0) {
                    mListView.addHeaderView(headerView);
                }
                hideFootView();
                adapter.clearItems();
                adapter.notifyDataSetChanged();
                mListView.setLoadMoreEnable(false);
                keywordSearch = false;

                if (longitude > 0 && latitude > 0) {
                    searchNearby();
                }
            } else {
                mCancel.setVisibility(View.VISIBLE);
                mListView.removeHeaderView(headerView);
                showFootView();
                footText.setText(getString(R.string.map_search, s));

                // Switching from nearby to keyword mode searches at once; while already in keyword
                // mode, each edit waits 1000 ms. Typing "a" searches immediately, then "b"
                // schedules a search, and "c" within that second cancels it and schedules a new
                // one.
                if (!keywordSearch) {
                    keywordSearch = true;
                    searchFromInput();
                } else {
                    keywordSearch = true;
                    handler.postDelayed(searchRunnable, 1000);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextView.OnEditorActionListener editorActionListener = this::onEditorAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_search);
        // Registered before the location request so the locate events it triggers can reach
        // onEvent(IntHolder).
        EventBusHelper.register(this);
        disablePermanentMenuKey();
        // Must follow the view setup: setting the box text can fire the text watcher, which uses
        // the adapter, header and footer created there.
        readExtras();
        LocationManager.getInstance().requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    /**
     * Binds the views, builds the header and footer, wires every listener and shows the list
     * state; onCreate runs it before readExtras.
     */
    private void disablePermanentMenuKey() {
        ButterKnife.bind(this);

        setTitleText(getString(R.string.select_site));

        Site site = SiteManager.getInstance().getSelectedSite();
        if (site != null) {
            mCity.setText(site.siteName);
        }

        headerView = UiUtils.inflate(this, R.layout.vw_site_search_list_head);
        headerHolder = new HeaderViewHolder(headerView);
        headerHolder.currentText.setOnClickListener(this);

        adapter = new SiteSearchAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(this::onListTouch);

        footView = mListView.getCustomFootView();
        footHeight = footView.getLayoutParams().height;
        footText = (TextView) footView.findViewById(R.id.site_search_foot_text);
        footText.setOnClickListener(this);
        // Marked visible first so the hideFootView call below really hides the footer.
        footVisible = true;

        hideFootView();
        mListView.setLoadMoreEnable(false);

        mSite.setOnEditorActionListener(editorActionListener);
        mSite.addTextChangedListener(textWatcher);

        mCity.setOnClickListener(this);

        SpannableStringBuilder builder = createHintSpannable();
        builder.append(getString(R.string.search_site_hint));
        mSite.setHint(builder);

        // Tapping the error view retries; setupContentView acts only in the error state.
        mErrorView.setOnClickListener(this::setupContentView);
        mCancel.setOnClickListener(this);

        showState(0);
    }

    /**
     * Hides the keyboard on any touch of the list; returning false leaves scrolling and item
     * clicks to the list.
     */
    boolean onListTouch(View v, MotionEvent event) {
        UiUtils.hideSoftInput(mSite);
        return false;
    }

    void setupContentView(View view) {
        if (1 == mErrorView.getState()) {
            // With a location already known, the nearby search is repeated; otherwise the failure
            // came from locating, so a new location is requested.
            if (locationReady) {
                searchNearby();
            } else {
                LocationManager.getInstance().requestLocation();
            }
        }
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra defaults to showing the current-address rows.
            boolean showHead = bundle.getBoolean("key_has_current_text", true);
            if (!showHead) {
                hideCurrentHeader();
            }

            fromTag = bundle.getInt("from_tag");
            String inputText = bundle.getString("key_word");
            mSite.setText(inputText);
            // Puts the caret at the end of the keyword, or at 0 when the extra is absent.
            mSite.setSelection(inputText != null ? inputText.length() : 0);
        }
    }

    private void hideCurrentHeader() {
        headerHolder.currentTitle.setVisibility(View.GONE);
        headerHolder.currentText.setVisibility(View.GONE);
        headerHolder.divider.setVisibility(View.GONE);
        int left = headerHolder.nearbyTitle.getPaddingLeft();
        int right = headerHolder.nearbyTitle.getPaddingRight();
        int bottom = headerHolder.nearbyTitle.getPaddingBottom();
        // With the current-address rows gone, nearbyTitle gets a 9 dp top padding while its other
        // paddings are kept.
        headerHolder.nearbyTitle.setPadding(left, DensityUtils.dpToPx(9.0f), right, bottom);
    }

    private SpannableStringBuilder createHintSpannable() {
        DrawableSpan drawableSpan = new DrawableSpan(this, R.drawable.icon_search);
        // The hint starts with a single space carrying the search icon span; the hint text is
        // appended after it by the caller.
        return new SpanTextBuilder(" ", drawableSpan);
    }

    @Subscribe
    public void onEvent(IntHolder v) {
        switch (v.value) {
            // location available
            case LocateEvent.CODE_SUCCESS:
            // A first fix and a changed location are handled alike: the loading dialog closes and
            // a search runs for the new position.
            case LocateEvent.CODE_LOCATION_CHANGED:
                dismissLoadingDialog();
                locationReady = true;
                handleLocation();
                break;
            // locating started
            case LocateEvent.CODE_LOCATING:
                showLoading(R.string.locating, true);
                break;
            // locating failed
            case LocateEvent.CODE_FAILED:
                dismissLoadingDialog();
                showToastRes(R.string.locating_failed);
                showState(1);
                break;
            // locating timed out
            case LocateEvent.CODE_LOCATE_TIMEOUT:
                dismissLoadingDialog();
                showToastRes(R.string.locating_timeout);
                showState(1);
                break;
        }
    }

    private void handleLocation() {
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        // A location counts as failed when it is null, has a latitude or longitude of exactly 0,
        // or has no address.
        if (location == null
                || location.getLatitude() == 0
                || location.getLongitude() == 0
                || TextUtils.isEmpty(location.getAddress())) {
            showState(1);
            showDialogRes(R.string.locating_failed);
        } else {
            showState(2);

            fillCurrentPoi(location);
            headerHolder.currentText.setText(location.getAddress());

            longitude = location.getLongitude();
            latitude = location.getLatitude();

            // Text already in the box, from the launch keyword for example, is searched instead of
            // nearby places.
            if (TextUtils.isEmpty(mSite.getText().toString())) {
                searchNearby();
            } else {
                searchFromInput();
            }
        }
    }

    /**
     * currentPoi is reused when the header address is tapped, so it always reflects the last
     * usable location.
     */
    private void fillCurrentPoi(AMapLocation location) {
        currentPoi.name = location.getAddress();
        currentPoi.lon = location.getLongitude();
        currentPoi.lat = location.getLatitude();
        currentPoi.city = location.getCity();
        currentPoi.areaName = location.getDistrict();
        currentPoi.address = location.getAddress();
    }

    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires for the IME search action or an Enter key; event can be null for IME actions,
        // hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (!searchFromInput()) {
                // Returning true consumes the action, so the keyboard stays open when the box held
                // only whitespace.
                return true;
            }
            UiUtils.hideSoftInput(mSite);
        }
        return false;
    }

    /**
     * Returns whether a search was started. Whitespace-only input is cleared, which through the
     * watcher's empty branch resets the list and may search nearby.
     */
    final boolean searchFromInput() {
        String trimText = UiUtils.getTrimmedText(mSite);
        if (!TextUtils.isEmpty(trimText)) {
            search(trimText);
            return true;
        } else {
            mSite.setText("");
            showToastRes(R.string.search_null_tip);
            return false;
        }
    }

    private void search(String keyword) {
        mSite.setSelection(keyword.length());
        mSite.clearFocus();

        this.keyword = keyword;
        page = 1;
        // A keyword search keeps the list visible, while searchNearby shows the loading state
        // until results arrive.
        showState(0);
        requestPois(false);
    }

    private void searchNearby() {
        page = 1;
        showState(2);
        requestPois(false);
    }

    private void requestPois(final boolean loadMore) {
        RequestParams params = new RequestParams();
        // For keyword "cafe" on the first page the request carries type=2, keyword=cafe, page=1,
        // count=20; a nearby search sends type=1 with lon and lat instead.
        if (keywordSearch) {
            params.put("type", 2);
            params.put("keyword", keyword);
        } else {
            params.put("type", 1);
            params.put("lon", longitude);
            params.put("lat", latitude);
        }
        params.put("page", page);
        params.put("count", PAGE_COUNT);

        String url = RequestSigner.buildSignedUrl(ApiUrls.poiSearch, params);

        if (searchRequest != null && !searchRequest.isFinished()) {
            searchRequest.cancel();
        }

        searchRequest = new TypedApiRequest<List<ArticlePOI>>(url, "pois") {
            @Override
            protected void deliver(ApiResponse<List<ArticlePOI>> response, ErrorCode errorCode) {
                List<ArticlePOI> results = response.data;
                if (results != null) {
                    resultCount = results.size();

                    // Only an empty first nearby page shows the empty view; an empty keyword
                    // result or load-more page keeps the list.
                    if (resultCount > 0 || keywordSearch || loadMore) {
                        showState(0);
                    } else {
                        showState(3);
                    }

                    // The first page replaces the items and sets the adapter on the list again;
                    // later pages reset the load-more indicator and append.
                    if (page == 1) {
                        adapter.replaceItems(results);
                        mListView.setAdapter(adapter);
                    } else {
                        mListView.resetLoadMore();
                        adapter.addItems(results);
                    }

                    // A page of 20 leaves load-more on, while a page of 7 turns it off.
                    mListView.setLoadMoreEnable(resultCount >= PAGE_COUNT);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(RequestError e) {
                showState(0);
                if (loadMore) {
                    // Undoes the increment made by onLoadMore so the next attempt asks for the
                    // same page, never going below 1.
                    page = page > 1 ? page - 1 : page;
                    mListView.resetLoadMore();
                    // resultCount still holds the size of the last successful page, so a full page
                    // means a retry can still find more.
                    if (resultCount >= PAGE_COUNT) {
                        mListView.setLoadMoreText(R.string.loading_failed);
                        mListView.setLoadMoreEnable(true);
                    } else {
                        mListView.setLoadMoreEnable(false);
                        mListView.setLoadMoreText(R.string.loaded_all);
                    }
                } else if (!keywordSearch) {
                    showState(1);
                }
            }
        }.executeWithTag(this);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onError lowers it again if the request fails.
        page++;
        requestPois(true);
    }

    private void showFootView() {
        if (!footVisible) {
            footView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = footView.getLayoutParams();
            params.height = footHeight;
            footView.setLayoutParams(params);
            footVisible = true;
        }
    }

    private void hideFootView() {
        if (footVisible) {
            footView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = footView.getLayoutParams();
            // The footer is hidden and its height set to 1 pixel; showFootView restores
            // footHeight.
            params.height = 1;
            footView.setLayoutParams(params);
            footVisible = false;
        }
    }

    @Subscribe
    public void onEvent(SiteHolder event) {
        Site site = event.site;
        if (site != null) {
            mCity.setText(site.siteName);
        }

        Editable text = mSite.getText();
        if (text != null && text.length() > 0) {
            String inputText = text.toString().trim();
            if (!TextUtils.isEmpty(inputText)) {
                search(inputText);
            } else {
                searchNearby();
            }
        } else {
            searchNearby();
        }
    }

    @Subscribe
    public void onEvent(ArticlePoiHolder holder) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.site_search_city:
                SiteFragment.newInstance(this).showSiteList(getSupportFragmentManager());
                AnalyticsLog.logMessage("", "");
                break;
            case R.id.site_search_cancel:
                mSite.setText("");
                break;
            case R.id.site_search_foot_text:
                // Strips the map_search_1 text from the footer label to recover the typed text,
                // and passes it with the shown city name.
                SiteSearchGaoDeActivity.start(this, footText.getText().toString().replace(getString(R.string.map_search_1), ""), mCity.getText().toString(), fromTag);
                AnalyticsLog.logMessage("", "");
                break;
            case R.id.site_search_head_text:
                // Code 3 marks the current address; list picks post code 1.
                EventBusHelper.post(new ArticlePoiHolder(currentPoi, 3, fromTag));
                AnalyticsLog.logMessage("", "");
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header rows: with the header shown, tapping position 3 gives
        // item 2, and a tap on the header gives a negative index and is ignored.
        position = position - mListView.getHeaderViewsCount();
        if (position >= 0) {
            ArticlePOI poi = adapter.getItem(position);
            if (poi != null) {
                String name = poi.name;
                String address = poi.address;
                if (name != null) {
                    // Name and address are decoded from HTML into plain text on the adapter's own
                    // item before it is posted.
                    poi.name = Html.fromHtml(name).toString();
                }
                if (address != null) {
                    poi.address = Html.fromHtml(address).toString();
                }
                EventBusHelper.post(new ArticlePoiHolder(poi, 1, fromTag));
                finish();

                // Runs after finish() and logs only picks made with an empty search box.
                if (mSite != null && mSite.getText().toString().trim().length() == 0) {
                    AnalyticsLog.logMessage("", "");
                }
            }
        }
    }

    // 0: list, 1: error, 2: loading, 3: empty result
    private void showState(int state) {
        switch (state) {
            case 0:
                mListView.setVisibility(View.VISIBLE);
                mErrorView.setState(0);
                break;
            case 1:
                mListView.setVisibility(View.GONE);
                mErrorView.setState(1);
                break;
            case 2:
                mListView.setVisibility(View.GONE);
                mErrorView.setState(2);
                break;
            case 3:
                mListView.setVisibility(View.GONE);
                // With a keyword, the empty view adds a subtitle: a dot icon, two spaces, then the
                // search_no_shop text naming the keyword.
                if (!TextUtils.isEmpty(keyword)) {
                    SpannableStringBuilder subtitle = new SpanTextBuilder(" ", new DrawableSpan(this, R.drawable.dot))
                            .appendText("  ")
                            .appendText(getString(R.string.search_no_shop, keyword));
                    mErrorView.setState(3)
                            .setImageRes(R.drawable.icon_empty_search)
                            .setTitle(R.string.too_far_city)
                            .setTitleColor(0xff525252)
                            .setSubtitle(subtitle)
                            .setSubtitleColor(0xff525252);

                } else {
                    mErrorView.setState(3)
                            .setImageRes(R.drawable.icon_empty_search)
                            .setTitle(R.string.too_far_city)
                            .setTitleColor(0xff525252);
                }

                break;
        }
    }
}
