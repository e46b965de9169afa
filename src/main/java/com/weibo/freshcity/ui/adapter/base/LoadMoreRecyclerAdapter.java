/*
 * Adds one extra row with view type -300000, placed right after the data items and before any
 * footers, that shows a load-more prompt or progress. A load starts when that row is tapped or,
 * with the scroll listener from the one-argument constructor, when scrolling stops at the end of
 * the list; both set the loading flag and call the LoadMoreListener. The caller ends a load with
 * stopLoading and reports further pages with setHasMore, which drives the row's text, progress and
 * height. The row's holder is cached so these calls can update it directly.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ImageModeUtil;
import com.weibo.freshcity.module.util.UiUtils;

public abstract class LoadMoreRecyclerAdapter<Model> extends HeaderFooterAdapter<Model> {
    protected LoadViewHolder loadMoreHolder;
    protected RecyclerView recyclerView;
    private LoadMoreListener listener;
    protected boolean hasMore = false;
    protected boolean loadMoreEnabled = true;
    protected boolean loading = false;
    protected boolean showLoadMore = true;

    public LoadMoreRecyclerAdapter(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * This constructor registers no scroll listener, so loads start only from taps on the row;
     * passing false for showLoadMore removes the row entirely.
     */
    public LoadMoreRecyclerAdapter(RecyclerView recyclerView, boolean showLoadMore) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        this.showLoadMore = showLoadMore;
    }

    public void setLoadMoreListener(final LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreText(int resId) {
        if (null != loadMoreHolder) {
            loadMoreHolder.text.setText(resId);
        }
    }

    /**
     * 这里会刷新footerView
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // The last position is the load-more row only when there are no footers, so with footers
        // present the row is not refreshed here.
        int endPos = getItemCount() - 1;
        // -300000 is the view type of the load-more item
        if (-300000 == this.getItemViewType(endPos)) {
            this.notifyItemChanged(endPos);
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void updateLayoutHeight(int visibility) {
        if (null != loadMoreHolder) {
            ViewGroup.LayoutParams params = loadMoreHolder.layout.getLayoutParams();
            if (null != params) {
                // With no more pages the row is squeezed to 1 pixel high rather than removed, so
                // the item count stays the same.
                int height = visibility == View.GONE ? 1 : context.getResources().getDimensionPixelSize(R.dimen.load_more_height);
                params.height = height;
                loadMoreHolder.layout.setLayoutParams(params);
            }
        }
    }

    /**
     * Until this is called, both the scroll trigger and the tap are blocked by the loading flag.
     */
    public void stopLoading() {
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        // Only records the loading flag while hasMore is false or before the row has been created.
        this.loading = loading;
        if (!hasMore || null == loadMoreHolder) return;
        if (this.loading) {
            loadMoreHolder.progress.setVisibility(View.VISIBLE);
            loadMoreHolder.text.setText(R.string.loading_text);
        } else {
            loadMoreHolder.progress.setVisibility(View.GONE);
            loadMoreHolder.text.setText(R.string.load_more);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the load-more row; the inherited footer checks call this override, so
        // footer positions still line up.
        return showLoadMore ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public SimpleViewHolder dispatchCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder;
        if (showLoadMore && viewType == -300000) {
            // The load-more holder is cached, because setLoadMoreText, setLoading and
            // updateLayoutHeight all work on this one instance. A new one is made while the cached
            // one is still attached.
            if (null == loadMoreHolder || null != loadMoreHolder.itemView.getParent()) {
                View itemView = UiUtils.inflate(context, R.layout.vw_load_more, parent, false);
                loadMoreHolder = new LoadViewHolder(itemView);
                loadMoreHolder.layout.setOnClickListener(LoadMoreRecyclerClickListener.create(this));
            }
            holder = loadMoreHolder;
        } else {
            holder = super.dispatchCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    void onLoadMoreClicked(View v) {
        // Taps are ignored during a load, when no pages remain or with no listener;
        // loadMoreEnabled is not checked here. The flag is set before the callback, so a second
        // tap during the load does nothing.
        if (!loading && hasMore && listener != null) {
            setLoading(true);
            listener.onLoadMore();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 1 header, 3 items and 1 footer the total is 6, position 4 is this row, and position
        // 5 still resolves in the superclass to footer index 5 - 6 + 1 = 0.
        if (showLoadMore && position == getHeaderCount() + getSize()) {
            return -300000;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void dispatchBindViewHolder(SimpleViewHolder holder, int position) {
        if (showLoadMore && position == getHeaderCount() + getSize()) {
            // Rebinding refreshes the cached holder, resets its text unless a load is running, and
            // sets its height from hasMore.
            loadMoreHolder = (LoadViewHolder) holder;
            if (!loading) {
                setLoading(false);
            }
            updateLayoutHeight(hasMore ? View.VISIBLE : View.GONE);
        } else {
            super.dispatchBindViewHolder(holder, position);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dispatchBindViewHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dispatchCreateViewHolder(parent, viewType);
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // Every scroll state goes to the image handling first, even when loading by scroll is
            // disabled.
            ImageModeUtil.resetImageMode(newState);
            if (!loadMoreEnabled) return;
            if (hasMore && !loading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                int totalItemCount = rv.getChildCount();
                int lastVisibleItemPosition = 0;
                boolean loadMore = false;

                final int itemCount = lm.getItemCount();
                if (lm instanceof LinearLayoutManager) {
                    // The first visible position is what gets stored here.
                    lastVisibleItemPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                } else if (lm instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
                    if (lm.getChildCount() > 0) {
                        // Only the first span's first visible position is used, and only when
                        // children are attached.
                        lastVisibleItemPosition = slm.findFirstVisibleItemPositions(null)[0];
                    }
                } else {
                    throw new IllegalStateException("LayoutManager needs to subclass LinearLayoutManager or StaggeredGridLayoutManager");
                }
                // The end is reached when first visible position plus child count covers the item
                // count: 20 items, first visible 14 and 6 children give 20 >= 20. A position above
                // 0 is required, so nothing loads while the first row is still shown.
                loadMore = (lastVisibleItemPosition + totalItemCount) >= itemCount;
                if (loadMore && lastVisibleItemPosition > 0 && listener != null) {
                    setLoading(true);
                    listener.onLoadMore();
                }

            }
        }

    }

}
