/*
 * Shows all ratings for one shop, fetched from the rating list API in pages of 20. loadRates
 * fetches the first page, replaces the adapter contents and shows full-screen states;
 * loadMoreRates appends the next page after the id of the last rating received. Both store that id
 * in lastRateId as the paging cursor and set the adapter's has-more flag from the page size.
 * Load-more, retry and load-success callbacks check the network before starting a request.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ShopRating;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.adapter.ShopRatingAdapter;

import java.util.List;

public class ShopRateListActivity extends BaseListActivity {

    /**
     * Parsed from the intent extra; any value of zero or below closes the screen.
     */
    private long shopId;
    /**
     * Cursor for paging: the id of the last rating received so far, or -1 before any page has
     * loaded.
     */
    private long lastRateId = -1;
    private ShopRatingAdapter rateAdapter;

    /**
     * The shop id is passed as a String and converted to a long in onCreate.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, ShopRateListActivity.class);
        intent.putExtra("", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or non-numeric extra falls back to 0, which takes the error branch below.
        shopId = ParseUtils.parseLong(getIntent().getStringExtra(""), 0);
        if (shopId <= 0) {
            showToastRes(R.string.shop_info_error);
            finish();
        } else {
            initViews();

            if (NetworkUtils.isNetworkAvailable(this)) {
                loadRates(true);
            } else {
                showNetworkErrorState();
            }
        }
    }

    /**
     * Pull-to-refresh is turned off, so only the adapter's load-more footer and the retry
     * callbacks can start new requests.
     */
    private void initViews() {
        setTitleRes(R.string.all_rating);
        swipeRefreshLayout.setEnabled(false);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rateAdapter = new ShopRatingAdapter(recyclerView, this);
        recyclerView.setAdapter(rateAdapter);
        rateAdapter.setLoadMoreListener(this);
    }

    /**
     * reload true shows the loading state and reports an empty result or a failure as full-screen
     * states; reload false reports both with a toast.
     */
    private void loadRates(final boolean reload) {
        if (reload) {
            showLoadingState();
        }

        RequestParams params = new RequestParams();
        params.put("pid", shopId);
        // The cursor is reset before it is added to the request, so this method always asks for
        // the first page.
        lastRateId = -1;
        params.put("", lastRateId);
        params.put("count", 20);

        String url = RequestSigner.buildSignedUrl(ApiUrls.poiRateList, params);
        new TypedApiRequest<List<ShopRating>>(url, "rates") {

            @Override
            protected void deliver(ApiResponse<List<ShopRating>> response, ErrorCode error) {
                rateAdapter.stopLoading();
                List<ShopRating> ratings = response.data;
                if (!ParseUtils.isEmpty(ratings)) {
                    rateAdapter.replaceItems(ratings);
                    // A full page suggests more may follow: 20 items keeps load-more on, while 13
                    // turns it off.
                    rateAdapter.setHasMore(ratings.size() >= 20);
                    showContentState();
                    // The last item's id becomes the cursor that loadMoreRates sends for the next
                    // page.
                    lastRateId = ratings.get(ratings.size() - 1).id;
                } else {
                    // With no items there is nothing to page through, so load-more is turned off.
                    rateAdapter.setHasMore(false);

                    if (reload) {
                        showEmptyState();
                    } else {
                        showToastRes(R.string.refresh_failed);
                    }
                }
            }

            @Override
            protected void onError(RequestError error) {
                rateAdapter.setHasMore(false);

                if (reload) {
                    showNetworkErrorState();
                } else {
                    showToastRes(R.string.refresh_failed);
                }
            }
        }.executeWithTag(this);
    }

    /**
     * Unlike loadRates this keeps the current lastRateId, so the request continues after the last
     * rating already shown and appends to the list.
     */
    private void loadMoreRates() {
        RequestParams params = new RequestParams();
        params.put("pid", shopId);
        params.put("", lastRateId);
        params.put("count", 20);

        String url = RequestSigner.buildSignedUrl(ApiUrls.poiRateList, params);
        new TypedApiRequest<List<ShopRating>>(url, "rates") {

            @Override
            protected void deliver(ApiResponse<List<ShopRating>> response, ErrorCode error) {
                List<ShopRating> ratings = response.data;
                if (!ParseUtils.isEmpty(ratings)) {
                    // Items are added before loading stops, so the footer is cleared only after
                    // the new rows are in the adapter.
                    rateAdapter.addItems(ratings);
                    rateAdapter.stopLoading();

                    rateAdapter.setHasMore(ratings.size() >= 20);

                    lastRateId = ratings.get(ratings.size() - 1).id;
                } else {
                    rateAdapter.stopLoading();
                    rateAdapter.setHasMore(false);
                }
            }

            @Override
            protected void onError(RequestError error) {
                rateAdapter.stopLoading();

                // The has-more flag stays unchanged here, so the footer shows the failure text and
                // a later load-more can try again from the same cursor.
                rateAdapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    /**
     * Like onRetry, this reloads the first page with full-screen states once checkNetwork allows
     * it.
     */
    @Override
    public void onLoadSuccess() {
        if (checkNetwork()) {
            loadRates(true);
        }
    }

    @Override
    public void onRetry() {
        if (checkNetwork()) {
            loadRates(true);
        }
    }

    /**
     * Nothing is requested when checkNetwork fails.
     */
    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            loadMoreRates();
        }
    }

    /**
     * Besides the base error handling, this stops the adapter's loading footer so it does not keep
     * spinning after a network error.
     */
    @Override
    protected void showNetworkError() {
        super.showNetworkError();
        rateAdapter.stopLoading();
    }
}
