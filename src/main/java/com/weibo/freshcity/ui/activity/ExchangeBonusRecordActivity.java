/*
 * Shows the user's bonus total and a paged list of bonus exchange records. onCreate reads the
 * total from the intent; a nonzero total sets up the adapter and loads page 1, while zero goes
 * straight to the empty state. loadPage requests 20 records per page through a signed URL, and the
 * adapter's load-more callback requests the page held in the page field, which only a successful
 * nonempty response advances. Page 1 uses a blocking loading dialog and the error view; later
 * pages use the adapter's loading state and toasts.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ExchangeBonusList;
import com.weibo.freshcity.data.entity.ExchangeBonusRecord;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.adapter.ExchangeBonusRecordAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.view.ErrorView;

import java.util.List;

public class ExchangeBonusRecordActivity extends BaseActivity implements LoadMoreListener {

    @BindView
    TextView mBonusSumTv;
    @BindView
    ListView mListView;
    @BindView
    ErrorView mErrorView;

    /**
     * Next page to request; starts at 1 and becomes pageIndex + 1 after each successful nonempty
     * load.
     */
    private int page = 1;
    private ExchangeBonusRecordAdapter adapter;

    @Override
    protected boolean hasToolbarBackground() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_bonus_list);
        setTitleRes(R.string.bonus_detail);
        setToolbarAlpha(0);
        ButterKnife.bind(this);

        double sum = getIntent().getDoubleExtra("", 0);
        mBonusSumTv.setText(getString(R.string.rmb_symbol1, StringUtils.formatPrice(sum)));
        mErrorView.setEmptyImageRes(R.drawable.icon_empty_bonus).setEmptyText(R.string.you_have_no_bonus)
                .setOnClickListener(ExchangeRecordClickListener.create(this));
        // No adapter is created and nothing is requested when the total is 0.
        if (sum != 0) {
            adapter = new ExchangeBonusRecordAdapter(this, mListView);
            adapter.setLoadMoreListener(this);
            mListView.setAdapter(adapter);
            loadPage(1);
        } else {
            mErrorView.setState(3); // 空数据
        }
    }

    void onRetryClick(View view) {
        // 加载出错时，点击重新加载
        if (1 == mErrorView.getState()) {
            if (NetworkUtils.isNetworkConnected(FreshCityApplication.instance)) {
                loadPage(1);
            } else {
                showToastRes(R.string.network_error);
            }
        }
    }

    private void loadPage(final int pageIndex) {
        if (pageIndex == 1) {
            showLoading(R.string.loading, true);
        }
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        // This page size of 20 must match the 20 used below to decide whether more pages exist.
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.creditBonusDetail, params);

        TypedApiRequest<ExchangeBonusList> request = new TypedApiRequest<ExchangeBonusList>(url) {
            @Override
            protected void deliver(ApiResponse<ExchangeBonusList> response, ErrorCode result) {
                // Either the first-page dialog or the adapter's load-more state is closed before
                // the result is handled, whatever the result.
                if (pageIndex == 1) {
                    dismissLoadingDialog();
                } else {
                    adapter.finishLoading();
                }

                switch (result) {
                    case SUCCESS:
                        mErrorView.setState(0);
                        List<ExchangeBonusRecord> list = response.data.history;
                        // An empty page ends paging; on page 1 it also shows the empty state,
                        // replacing the state 0 set just above.
                        if (ParseUtils.isEmpty(list)) {
                            adapter.setHasMore(false);
                            adapter.notifyDataSetChanged();
                            if (pageIndex == 1) {
                                mErrorView.setState(3);
                            }
                            return;
                        }
                        // A full page means there may be more: page 1 with 20 records sets hasMore
                        // true and page to 2; a following page with 7 records sets hasMore false
                        // and page to 3.
                        adapter.setHasMore(list.size() >= 20); // 数据小于每页的数量，则不加载更多
                        if (pageIndex == 1) {
                            // Page 1 replaces the list, so a reload does not duplicate records;
                            // later pages append.
                            adapter.replaceItems(list);
                        } else {
                            adapter.addItems(list);
                        }
                        page = pageIndex + 1;
                        break;
                    // A session error only shows a toast; the error view and page are left
                    // unchanged.
                    case INVALID_SESSION_ID:
                        showToastRes(R.string.error_invalid_session_id);
                        break;
                    default:
                        // Failures on later pages change nothing visible here; only page 1
                        // switches to the error state.
                        if (pageIndex == 1) {
                            mErrorView.setState(1);
                        }
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                // A network error on page 1 shows the retry state; on later pages the footer is
                // reset and a toast shown, and page is unchanged, so the next load-more asks for
                // the same page.
                if (pageIndex == 1) {
                    dismissLoadingDialog();
                    mErrorView.setState(1);
                } else {
                    adapter.finishLoading();
                    adapter.notifyDataSetChanged();
                    showToastRes(R.string.network_error);
                }
            }
        };
        request.executeWithTag(this);
    }

    @Override
    public void onLoadMore() {
        loadPage(page);
    }
}
