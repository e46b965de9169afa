/*
 * Shows a filterable, paged list of places, with a filter bar as the list header and an error view
 * for loading, empty and failed states. Filter changes, default requests, retries and load-more
 * all build a URL through the UrlProvider and go through requestData, which cancels any pending
 * request before starting a new one. Each response refreshes the filter options, then replaces or
 * extends the adapter's items and decides whether more pages may be loaded. Clicking a row opens
 * that place's shop screen and notifies an optional reporter.
 */
package com.weibo.freshcity.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.PoiListWithFilter;
import com.weibo.freshcity.data.entity.Tag;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.ShopActivity;
import com.weibo.freshcity.ui.adapter.SearchPoiAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoiListPage extends FrameLayout {

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    /**
     * The filter bar is list header 0, so list positions are one ahead of adapter indexes.
     */
    private FilterGroup filterGroup;
    private SearchPoiAdapter adapter;
    private Context context;
    private TypedApiRequest currentRequest;
    private int filterType;
    private UrlProvider urlProvider;
    private ProgressDialog progressDialog;
    private OnItemClickReporter reportListener;
    private int firstPage = 1;
    private int lastPage = Integer.MAX_VALUE;
    /**
     * Number of the last page loaded; each refresh restarts it at firstPage.
     */
    private int page;

    public PoiListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PoiListPage(Context context, UrlProvider urlProvider) {
        super(context);
        this.context = context;
        initViews();
        this.urlProvider = urlProvider;
    }

    /**
     * Inserts the item at the given position and sets the error view to state 0, the state each
     * successful response also sets.
     */
    public void updateItem(int position, ArticlePOI articlePOI) {
        adapter.insertItem(position, articlePOI);
        mErrorView.setState(0);
    }

    public void addPois(ArticlePOI articlePOI) {
        // When removing this item empties the list, the next page is requested if one is expected;
        // otherwise empty state 3 is shown, with the nearby artwork when the nearby filter is on.
        adapter.removeItem(articlePOI);
        if (adapter.isEmpty()) {
            if (adapter.hasMore()) {
                requestDefault();
            } else {
                mErrorView.setState(3);
                if (filterGroup.isNearbySelected()) {
                    mErrorView.setImageRes(R.drawable.icon_no_poi).setTitle(R.string.err_no_poi_nearby);
                }
            }
        }
    }

    private void initViews() {
        UiUtils.inflate(context, R.layout.vw_poi_list, this, true);
        // Views are bound right after inflation, because the lines below use mListView and
        // mErrorView.
        ButterKnife.bind(this, this);

        filterGroup = new FilterGroup(context);
        filterGroup.setFilterChangeListener(this::refresh);
        adapter = new SearchPoiAdapter(context, mListView);
        adapter.setLoadMoreListener(this::loadMore);
        mListView.addHeaderView(filterGroup);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this::onItemClick);
        mErrorView.setOnClickListener(this::onRetryClick);
    }

    void onRetryClick(View view) {
        reloadIfError();
    }

    /** Numbers the pages from first; paging stops once the page numbered last is in. */
    public void setPageRange(int first, int last) {
        firstPage = first;
        lastPage = last;
    }

    public void setFilterType(int filterType, int selectedId) {
        this.filterType = filterType;
        // filterType later chooses which tags refresh and requestDefault send.
        filterGroup.setSelectedId(filterType, selectedId);
    }

    final void refresh() {
        // The list from getReTags is trimmed in place for the current filter type before the URL
        // is built.
        ArrayList<String> filters = filterGroup.getReTags();
        removeFilteredTags(filters);
        String url = urlProvider.buildUrl(filterGroup.isNearbySelected(), filterGroup.getFilters(), filters);
        requestData(true, url);
    }

    private void removeFilteredTags(ArrayList<String> filters) {
        // Type 1 drops area, type 2 drops type, and type 3 drops type and tag; other types keep
        // every tag. Removing a tag that is not in the list does nothing.
        switch (filterType) {
            case 1:
                filters.remove("area");
                break;
            case 2:
                filters.remove("type");
                break;
            case 3:
                filters.remove("type");
                filters.remove("tag");
                break;
            default:
                break;
        }
    }

    public int getSelectedFilterId(int type) {
        return filterGroup.getSelectedId(type);
    }

    public ArticlePOI getFirstData() {
        return adapter.getItem(0);
    }

    public void requestDefault() {
        ArrayList<String> filters = new ArrayList<>();
        // Unlike refresh, the tag list is fixed by filter type: 1 sends type, 2 sends tag and
        // area, 3 sends area, and any other type sends type and area.
        switch (filterType) {
            case 1:
                filters.add("type");
                break;
            case 2:
                filters.add("tag");
                filters.add("area");
                break;
            case 3:
                filters.add("area");
                break;
            default:
                filters.add("type");
                filters.add("area");
                break;
        }
        String url = urlProvider.buildUrl(filterGroup.isNearbySelected(), filterGroup.getFilters(), filters);
        requestData(true, url);
    }

    public void reloadIfError() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            UiUtils.showToast(R.string.network_error);
            return;
        }

        // Only state 1, which onError sets when a request fails on an empty list, triggers a
        // reload, and the reload starts again from index 0.
        if (mErrorView.getState() == 1) {
            String url = urlProvider.buildUrl(filterGroup.isNearbySelected(), 0);
            requestData(true, url);
        }
    }

    final void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // finishLoading is called even when offline so the adapter does not stay in its
            // loading state.
            adapter.finishLoading();
            UiUtils.showToast(R.string.network_error);
            return;
        }
        // The current item count is the index the next page starts from.
        String loadMoreUrl = urlProvider.buildUrl(filterGroup.isNearbySelected(), adapter.getSize());
        requestData(false, loadMoreUrl);
    }


    private void requestData(final boolean isRefresh, String url) {
        LocationManager.getInstance().requestLocation();
        if (currentRequest != null) {
            currentRequest.cancel();
            // Cancelled requests return early from deliver and onError, so their pending UI is
            // reset here: a new refresh ends the adapter's loading state, and a new load-more
            // clears any progress dialog or error state that a refresh left.
            if (isRefresh) {
                adapter.finishLoading();
            } else {
                hideProgress();
                mErrorView.setState(0);
            }
        }

        if (isRefresh) {
            // An empty list shows the error view's state 2 instead of the progress dialog.
            if (adapter.isEmpty()) {
                mErrorView.setState(2);
            } else {
                showProgress();
            }
        }
        currentRequest = new TypedApiRequest<PoiListWithFilter>(url) {
            @Override
            protected void deliver(ApiResponse<PoiListWithFilter> response, ErrorCode code) {
                // Cleared only if no newer request has replaced this one.
                if (currentRequest == this) {
                    currentRequest = null;
                }
                if (isCanceled()) {
                    return;
                }
                mErrorView.setState(0);
                hideProgress();
                adapter.finishLoading();

                PoiListWithFilter data = response.data;
                List<Tag> areaList = data.areas;
                List<Tag> typeList = data.types;
                List<Tag> tagList = data.tags;
                // Filter options are refreshed from every response, even one with no places.
                filterGroup.updateFilterData(areaList, typeList, tagList);

                if (data.pois != null && data.pois.size() > 0) {
                    List<ArticlePOI> resultPOIs = data.pois;
                    // A page of 20 or more keeps paging on, up to the last page of the range; 13
                    // results end it.
                    page = isRefresh ? firstPage : page + 1;
                    adapter.setHasMore(resultPOIs.size() >= 20 && page < lastPage);
                    if (isRefresh) {
                        adapter.replaceItems(resultPOIs);
                    } else {
                        adapter.addItems(resultPOIs);
                    }
                } else {
                    // No results on a refresh empties the list and shows state 3; on load-more the
                    // loaded items stay and only paging stops.
                    if (isRefresh) {
                        adapter.clearItems();
                        mErrorView.setState(3);
                        if (filterGroup.isNearbySelected()) {
                            mErrorView.setImageRes(R.drawable.icon_no_poi).setTitle(R.string.err_no_poi_nearby);
                        }
                    }
                    adapter.setHasMore(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(RequestError error) {
                if (currentRequest == this) {
                    currentRequest = null;
                }
                if (isCanceled()) {
                    return;
                }
                hideProgress();
                adapter.finishLoading();
                // A failure with nothing shown sets state 1, which the retry click and
                // reloadIfError act on; otherwise the items stay and a toast reports the error.
                if (adapter.isEmpty()) {
                    mErrorView.setState(1);
                } else {
                    mErrorView.setState(0);
                    UiUtils.showToast(R.string.network_error);
                }
            }
        };
        currentRequest.executeWithTag(this);
    }

    public ErrorView getErrorView() {
        return mErrorView;
    }

    public void showProgress() {
        // The dialog is created once and reused; on API 11 and above it uses the light Holo theme.
        if (progressDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the filter header, so it is ignored, and later positions map to adapter
        // index position - 1.
        if (position < 1) {
            return;
        }
        int poiId = adapter.getItem(position - 1).id;
        ShopActivity.startShop(context, poiId);
        if (reportListener != null) {
            reportListener.onReport();
        }
    }

    public void setOnItemClickReport(OnItemClickReporter listener) {
        this.reportListener = listener;
    }

    public interface UrlProvider {
        String buildUrl(boolean isNearby, Map<String, Object> filter, ArrayList<String> filterTags);

        /**
         * Builds the URL for a list starting at the given item index: 0 on retry, the loaded count
         * on load-more.
         */
        String buildUrl(boolean isNearby, int index);
    }

    public interface OnItemClickReporter {
        void onReport();
    }
}
