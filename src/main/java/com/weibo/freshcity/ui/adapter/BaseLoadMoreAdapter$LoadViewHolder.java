/*
 * Holds the footer row of the ListView load-more adapter. The constructor inflates the footer
 * layout with the adapter's context, binds its views, and wires a tap handler that asks the
 * adapter for the next page.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class BaseLoadMoreAdapter$LoadViewHolder {
    @Bind(R.id.load_more_background)
    View layout;
    @Bind(R.id.load_more_layout)
    View loadView;
    @Bind(R.id.load_more_progress)
    View loadProgress;
    @Bind(R.id.load_more_text)
    TextView loadText;
    final BaseLoadMoreAdapter adapter;

    protected BaseLoadMoreAdapter$LoadViewHolder(BaseLoadMoreAdapter adapter) {
        this.adapter = adapter;
        View root = View.inflate(adapter.context, R.layout.vw_load_more_1, null);
        ButterKnife.bind(this, root);

        // Tapping the footer starts loading the next page
        loadView.setOnClickListener(v -> {
            // The tap is ignored while a load runs, when no page remains or with no listener set.
            // The loading state is set before the callback, so a second tap does nothing.
            if (!adapter.loading && adapter.hasMore && adapter.loadMoreListener != null) {
                adapter.updateLoadState(true);
                adapter.loadMoreListener.onLoadMore();
            }
        });
    }
}
