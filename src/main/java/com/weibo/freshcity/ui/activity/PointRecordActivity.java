/*
 * Fills a PointRecordAdapter with the user's points records page by page. The superclass fetches
 * each page as a PointDetailResult, items pulls the record list out of it, and onCreate sets up
 * the adapter before asking for page 1.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.PointDetailResult;
import com.weibo.freshcity.data.entity.PointRecord;
import com.weibo.freshcity.ui.adapter.PointRecordAdapter;

import java.util.List;

/**
 * The user's points history (credit/detail), 20 records a page. Opened from MyPointsActivity.
 */
public class PointRecordActivity extends LoadMoreListActivity<PointRecord, PointDetailResult> {
    public PointRecordActivity() {
        super(ApiUrls.creditDetail, null, PointDetailResult.class);
    }

    @Override
    protected List<PointRecord> items(PointDetailResult result) {
        // Only the creditDetail list of each parsed page is used as the page's records.
        return result.creditDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_record);
        setTitleRes(R.string.point_record);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter goes into the superclass's adapter field and gets this activity as its
        // load-more listener, so both are ready before the first loadPage call.
        adapter = new PointRecordAdapter(this, listView);
        adapter.setLoadMoreListener(this);
        listView.setAdapter(adapter);
        // A tap on the error view goes to onRetryClick.
        errorView.setOnClickListener(PointRecordRetryClickListener.create(this));
        showLoadingState();
        // Pages count from 1, and onRetryClick repeats this same start after an error.
        loadPage(1);
    }

    void onBackClick(View view) {
        onBackPressed();
    }

    // Error view tap: load the first page again.
    void onRetryClick(View view) {
        showLoadingState();
        loadPage(1);
    }
}
