/*
 * List adapter that can add a footer row offering more data, and starts a load either when the
 * footer is tapped or when scrolling stops at the end of the list. The listView constructor
 * inflates the footer and registers the adapter as the list's scroll listener; the context-only
 * constructor shows no footer. Loading is driven by the hasMore, isLoading and canLoadMore flags:
 * a load sets isLoading and calls the listener, and finishLoading clears the flag. When nothing
 * more is available, the footer is collapsed to 1 px rather than removed.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ImageModeUtil;
import com.weibo.freshcity.module.util.UiUtils;

public abstract class LoadMoreAdapter<T> extends BaseListAdapter<T> implements
        AbsListView.OnScrollListener {
    private LoadMoreListener loadMoreListener;
    protected LoadViewHolder loadMoreHolder;
    protected AbsListView listView;

    protected boolean hasMore = false;
    protected boolean isLoading = false;
    protected boolean canLoadMore = true;
    protected boolean isAtBottom = false;

    /**
     * 是否在列表末尾显示加载更多View
     */
    private boolean showLoadMore = true;

    public LoadMoreAdapter(Context context, AbsListView listView) {
        super(context);

        showLoadMore = true;
        View layout = UiUtils.inflate(context, R.layout.vw_load_more, listView, false);
        loadMoreHolder = new LoadViewHolder(layout);
        // Tapping the footer starts a load in the same way as reaching the end of the list.
        loadMoreHolder.layout.setOnClickListener(this::onLoadMoreClick);
        this.listView = listView;
        this.listView.setOnScrollListener(this);
    }

    public LoadMoreAdapter(Context context) {
        super(context);
        this.showLoadMore = false;
    }

    void onLoadMoreClick(View view) {
        // 只有状态处于有更多数据并且不处于加载中时，可响应点击事件
        if (!isLoading && hasMore && loadMoreListener != null) {
            setLoading(true);
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置加载更多中View
     */
    public void setLoadMoreText(int resId) {
        if (loadMoreHolder != null) {
            loadMoreHolder.text.setText(resId);
        }
    }

    /**
     * 判断当前页面是否可以加载更多
     */
    public void setCanLoadMore(boolean canLoadMore) {
        // Combined with the current hasMore, so setHasMore must be called first; a later change to
        // hasMore does not update this flag.
        this.canLoadMore = hasMore && canLoadMore;
    }

    /**
     * 设置是否有更多数据
     * 控制view显示隐藏
     */
    public void setHasMore(boolean hasMore) {
         this.hasMore = hasMore;
        if (loadMoreHolder != null) {
            ViewGroup.LayoutParams lp = loadMoreHolder.layout.getLayoutParams();
            if (lp != null) {
                // Collapses the footer to 1 px when there is nothing more to load, and otherwise
                // uses the standard footer height.
                lp.height = this.hasMore ? context.getResources().getDimensionPixelSize(R.dimen.load_more_height) : 1;
                loadMoreHolder.layout.setLayoutParams(lp);
            }
        }

    }

    /**
     * 设置加载更多View的显示，GONE时高度设为1
     */
    public void setLoadMoreVisibility(int visibility) {

        if (loadMoreHolder == null) {
            return;
        }

        ViewGroup.LayoutParams lp = loadMoreHolder.layout.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = visibility == View.GONE ? 1 : context.getResources()
                .getDimensionPixelSize(R.dimen.load_more_height);
        loadMoreHolder.layout.setLayoutParams(lp);
        // Refreshes the list so the new footer height is laid out.
        notifyDataSetChanged();
    }

    /**
     * 结束加载更多，回到初始状态
     */
    public void finishLoading() {
        setLoading(false);
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void setLoading(boolean loading) {
        // Has no effect while hasMore is false, so isLoading keeps its last value and the footer
        // text is not changed.
        if (!hasMore) {
            return;
        }
        this.isLoading = loading;
        if (loadMoreHolder == null) {
            return;
        }
        if (isLoading) {
            loadMoreHolder.progress.setVisibility(View.VISIBLE);
            loadMoreHolder.text.setText(R.string.loading_text);
        } else {
            loadMoreHolder.progress.setVisibility(View.GONE);
            loadMoreHolder.text.setText(R.string.load_more);
        }
    }

    @Override
    public T getItem(int position) {
        if (items == null || position >= items.size() || position < 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position == items.size() ? 0 : position;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public int getCount() {
        // Adds one row for the footer when it is shown, so 10 items give a count of 11 with the
        // footer at index 10.
        if (items == null) return 0;
        else return items.size() + (showLoadMore ? 1 : 0);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // The footer is the last row and the only one where getItem returns null. Showing it
        // refreshes the label to the current loading state and sizes it to match hasMore.
        if (showLoadMore && getItem(index) == null && index >= getCount() - 1) {
            setLoading(isLoading);
            setLoadMoreVisibility(hasMore ? View.VISIBLE : View.GONE);

            return loadMoreHolder.layout;
        } else {
            return createItemView(index, convertView, parent);
        }
    }

    public abstract View createItemView(int index, View layout, ViewGroup parent);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The image mode is updated on every scroll state change, before the load check.
        ImageModeUtil.applyImageMode(scrollState);
        if (scrollState == SCROLL_STATE_IDLE) {
            // A load starts only when scrolling is idle at the bottom, more data exists, loading
            // is allowed, no load is in progress and a listener is set.
            if (isAtBottom && hasMore && canLoadMore && !isLoading
                    && loadMoreListener != null) {
                setLoading(true);
                loadMoreListener.onLoadMore();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // For example, a first visible item of 5 with 6 visible items reaches a total of 11, so
        // the list is at its end.
        isAtBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
        // 第一个可见位置也要大于0，列表未滚动时不触发加载
        isAtBottom = isAtBottom && firstVisibleItem > 0;
    }

}
