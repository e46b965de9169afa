/*
 * A RecyclerView adapter that adds one load-more footer after the headers and data. It asks a
 * listener for more rows when a LinearLayoutManager list stops scrolling at the end, or when the
 * footer is tapped. The footer holder is created once and reused. Its height follows hasMore (full
 * height or 1 pixel), and its label and progress follow the loading flag. Callers set hasMore and
 * call finishLoading when a page arrives.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ScrollStateHelper;
import com.weibo.freshcity.module.util.ToastUtils;

public abstract class BaseRecyclerLoadMoreAdapter<Model> extends BaseRecyclerAdapter {

    public interface RecyclerLoadMoreListener {
        void onLoadMore();
    }

    protected RecyclerView recyclerView;
    private RecyclerLoadMoreListener loadMoreListener;

    protected boolean hasMore = false;
    protected boolean canLoadMore = true;
    protected boolean loading = false;

    protected LoadViewHolder loadViewHolder;

    /**
     * Registers the end-of-list scroll listener at once, so the list must be the one this adapter
     * is attached to.
     */
    public BaseRecyclerLoadMoreAdapter(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }

    public void setLoadMoreListener(RecyclerLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadText(int loadTextId) {
        if (loadViewHolder != null) {
            loadViewHolder.loadText.setText(loadTextId);
        }
    }

    /**
     * Unlike the list version, this value is stored as given, not combined with hasMore.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (loadViewHolder != null) {
            ViewGroup.LayoutParams layoutParams = loadViewHolder.itemView.getLayoutParams();
            if (null != layoutParams) {
                // With hasMore false the footer shrinks to 1 pixel instead of being removed, so
                // item count and footer position stay stable.
                layoutParams.height = this.hasMore ?
                        context.getResources().getDimensionPixelSize(R.dimen.load_more_height) : 1;
                loadViewHolder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    public void finishLoading() {
        setLoadingState(false);
    }

    private void setLoadingState(boolean loading) {
        this.loading = loading;
        // The footer is left as it is until its holder is created and while hasMore is false.
        if (hasMore && loadViewHolder != null) {
            if (this.loading) {

                loadViewHolder.loadProgress.setVisibility(View.VISIBLE);
                loadViewHolder.loadText.setText(R.string.loading_text);
            } else {
                loadViewHolder.loadProgress.setVisibility(View.GONE);
                // The idle label always goes back to R.string.load_more, replacing any text set
                // through setLoadText.
                loadViewHolder.loadText.setText(R.string.load_more);

            }
        }

    }

    @Override
    public int getItemCount() {
        // The footer row is counted every time, even with no data.
        return super.getItemCount() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // -300000 is the view type of the load-more footer
        if (viewType == -300000) {
            // Only one footer holder is ever created; later requests for the footer type return
            // that same instance.
            if (loadViewHolder == null) {
                View loadMoreView = ToastUtils.inflate(this.context, R.layout.vw_load_more,
                        parent, false);
                loadViewHolder = new LoadViewHolder(loadMoreView);
                loadMoreView.setOnClickListener(this::onLoadMoreClick);
            }
            viewHolder = loadViewHolder;
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    void onLoadMoreClick(View v) {
        if (!loading && hasMore && loadMoreListener != null) {
            setLoadingState(true);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The footer sits right after headers and data, e.g. 1 header and 10 data rows put it at
        // position 11.
        if (position == getHeaderCount() + getDataCount())
            return -300000;
        else
            return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        if (position == getHeaderCount() + getDataCount()) {
            // A rebind resets the footer's look unless a load is in progress, then reapplies the
            // height that matches hasMore.
            if (!loading) {
                setLoadingState(false);
            }
            setHasMore(hasMore);

        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }



    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            ScrollStateHelper.setScrollState(newState);
            if (canLoadMore && hasMore && !loading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // This count includes the footer row.
                    int lastItem = ((LinearLayoutManager)layoutManager).getItemCount();
                    int firstItem = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                    // For example, first visible 8 with 4 children and 12 items gives 12 >= 12, so
                    // the end is reached. The firstItem > 0 test rules out a list that fits on one
                    // screen.
                    boolean atEnd = firstItem + recyclerView.getChildCount() >=
                            lastItem && firstItem > 0;
                    if (atEnd) {
                        setLoadingState(true);
                        loadMoreListener.onLoadMore();
                    }
                }
            }

        }
    }

    static class LoadViewHolder extends BaseViewHolder {
        @BindView(R.id.load_more_layout)View layout;
        @BindView(R.id.load_more_progress)View loadProgress;
        @BindView(R.id.load_more_text)TextView loadText;

        LoadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
