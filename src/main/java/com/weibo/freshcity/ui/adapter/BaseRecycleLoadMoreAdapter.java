/*
 * Adds a single load-more footer after the data rows of a RecyclerView adapter, using view type 2
 * for the footer and 1 for data rows. The footer holder is created once and reused for every
 * footer position, and tapping it starts the next page load through the listener. A scroll
 * listener is also attached at construction. Binding the footer refreshes its text and spinner
 * through updateLoadState and sizes it to the theme's load-more height, or one pixel when no pages
 * remain. Subclasses create and bind the data rows.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.utils.ThemeUtils;

public abstract class BaseRecycleLoadMoreAdapter<Model, Holder extends BaseViewHolder> extends RecycleDataAdapter {
    protected RecyclerView recyclerView;
    protected boolean hasMore = false;
    private boolean loadMoreEnabled = true;
    ItemListener loadMoreListener;
    protected boolean loadMoreRequested = false;
    protected boolean loading = false;
    protected BaseRecycleLoadMoreAdapter$LoadViewHolder loadViewHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // View type 2 is the load-more footer
        if (2 == getItemViewType(position)) {
            // Binding the footer shows the text and progress for the current loading state.
            updateLoadState(loading);
            // Full width. The height is the theme's load-more height while pages remain, or else 1
            // px, so the footer nearly vanishes.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, hasMore ?
                    (int) ThemeUtils.getLoadMoreHeight() : 1);
            loadViewHolder.itemView.setLayoutParams(lp);
            // With load more enabled, the footer is hidden once hasMore is false; otherwise it
            // always stays visible.
            if (loadMoreEnabled) {
                loadViewHolder.itemView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            } else {
                loadViewHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            bindItemHolder(viewHolder, position);
        }
    }

    public abstract Holder createItemHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (2 == viewType) {
            // Only one footer holder is inflated, and every later footer request returns the same
            // instance, which updateLoadState writes to.
            if (loadViewHolder == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.vw_load_more, parent, false);
                // Tapping the footer starts loading the next page
                view.setOnClickListener(v -> {
                    // Ignored while loading, with no more pages or with no listener. Loading is
                    // set before the callback, so repeat taps do nothing until finishLoading.
                    if (!loading && hasMore && loadMoreListener != null) {
                        updateLoadState(true);
                        loadMoreListener.onLoadMore();
                    }
                });
                loadViewHolder = new BaseRecycleLoadMoreAdapter$LoadViewHolder(view);
            }
            viewHolder = loadViewHolder;
        } else {
            viewHolder = createItemHolder(parent);
        }
        return viewHolder;
    }

    public BaseRecycleLoadMoreAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new RecycleScrollListener(this, (byte) 0));
    }

    public final void setOnLoadMoreListener(ItemListener listener) {
        this.loadMoreListener = listener;
    }

    public final void enableLoadMoreRequest() {
        this.loadMoreRequested = true;
    }

    public final void enableLoadMore() {
        this.hasMore = true;
    }

    public final void finishLoading() {
        updateLoadState(false);
    }

    @Override
    public final Model getItem(int position) {
        return (position >= 0 && position < data.size()) ? (Model) data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position == data.size() ? 0 : position;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer row. E.g. 3 items give 4 rows, with the footer at position
        // 3.
        return (data == null || data.isEmpty()) ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= data.size() ? 2 : 1;
    }

    private void updateLoadState(boolean loading) {
        // Nothing changes before the footer holder exists or while hasMore is false, not even the
        // loading flag.
        if (hasMore && loadViewHolder != null) {
            this.loading = loading;
            if (this.loading) {
                loadViewHolder.loadProgress.setVisibility(View.VISIBLE);
                loadViewHolder.loadText.setText(R.string.loading_text);
            } else {
                loadViewHolder.loadProgress.setVisibility(View.GONE);
                loadViewHolder.loadText.setText(R.string.load_more);
            }
        }
    }

    public abstract void bindItemHolder(BaseViewHolder holder, int position);
}
