package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.PointDetailResult;
import com.weibo.freshcity.data.entity.PointRecord;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.adapter.PointRecordAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import java.util.List;

/**
 * The user's points history (credit/detail), 20 records a page. Opened from MyPointsActivity.
 */
public class PointRecordActivity extends BaseActivity implements LoadMoreListener {
    private PointRecordAdapter adapter;
    private int page = 1;

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_record);
        setTitleRes(R.string.point_record);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new PointRecordAdapter(this, listView);
        adapter.setLoadMoreListener(this);
        listView.setAdapter(adapter);
        errorView.setOnClickListener(PointRecordActivityClickListenerB.create(this));
        showLoadingState();
        loadPage(1);
    }

    void onBackClick(View view) {
        onBackPressed();
    }

    // Error view tap: load the first page again.
    void onRecordClick(View view) {
        showLoadingState();
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(page);
    }

    private void loadPage(final int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.creditDetail, params);
        new TypedApiRequest<PointDetailResult>(url) {
            @Override
            protected void deliver(ApiResponse<PointDetailResult> response, ErrorCode result) {
                adapter.finishLoading();
                if (ErrorCode.SUCCESS != result || response.data == null) {
                    if (pageIndex == 1) {
                        showNetworkErrorState();
                    }
                    return;
                }
                List<PointRecord> list = response.data.creditDetail;
                adapter.setHasMore(list != null && list.size() >= 20);
                if (pageIndex == 1) {
                    if (ParseUtils.isEmpty(list)) {
                        showEmptyState();
                        return;
                    }
                    adapter.replaceItems(list);
                } else if (list != null) {
                    adapter.addItems(list);
                }
                showContentState();
                page = pageIndex + 1;
            }

            @Override
            protected void onError(RequestError error) {
                adapter.finishLoading();
                if (pageIndex == 1) {
                    showNetworkErrorState();
                } else {
                    showToastRes(R.string.network_error);
                }
            }
        }.executeWithTag(this);
    }
}
