/*
 * A list adapter that adds a load-more footer row after its items and asks a listener for the next
 * page. Scrolling to the end and going idle starts a load, and so does tapping the footer. The
 * hasMore, loading, canLoadMore and atEnd flags decide when this happens. finishLoading clears the
 * loading flag and restores the footer label. The footer only exists when the adapter is built
 * with an AbsListView. That constructor also installs the adapter as the list's scroll listener.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ScrollStateHelper;
import com.weibo.freshcity.module.util.UiUtils;

/**
 * 带加载更多功能的adapter
 */
public abstract class BaseLoadMoreAdapter<T> extends BaseListAdapter<T> implements AbsListView.OnScrollListener {

    public interface LoadMoreListener {
        void onLoadMore();
    }
    protected AbsListView listView;
    private LoadMoreListener loadMoreListener;

    /**
     * hasMore gates everything: while it is false no load starts, the footer shows the
     * placeholder, and setLoadingState changes nothing.
     */
    protected boolean hasMore = false;
    protected boolean loading = false;
    protected boolean canLoadMore = true;

    protected boolean atEnd = false;
    private boolean showFooter = true;

    protected LoadViewHolder loadViewHolder;
    private TextView placeholderView;

    private int loadTextId;

    /**
     * No list view is attached here, so there is no footer, no scroll listener and no
     * loadViewHolder. Loads therefore never start from scrolling or tapping.
     */
    public BaseLoadMoreAdapter(Context context) {
        super(context);
        showFooter = false;
    }

    /**
     * Builds the footer holder, takes over the list's scroll listener and prepares a 1-pixel
     * transparent placeholder that stands in for the footer once hasMore is false.
     */
    public BaseLoadMoreAdapter(Context context, AbsListView listView) {
        super(context);
        this.showFooter = true;
        this.loadViewHolder = new LoadViewHolder();

        this.listView = listView;
        this.listView.setOnScrollListener(this);
        this.placeholderView = new TextView(context);
        placeholderView.setBackgroundResource(R.color.transparent);
        placeholderView.setHeight(1);
        loadTextId = R.string.load_more;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadText(int loadTextId) {
        if (loadViewHolder != null) {
            loadViewHolder.loadText.setText(loadTextId);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        // canLoadMore is ANDed with the current hasMore, so setHasMore(true) must come first. If
        // hasMore is still false, setCanLoadMore(true) stores false, and a later setHasMore(true)
        // does not restore it.
        this.canLoadMore = hasMore && canLoadMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void finishLoading() {
        setLoadingState(false);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setFooterVisibility(int visibility) {
        if (View.GONE == visibility) {
            // The footer is collapsed to 1 pixel rather than removed, so getCount and the footer
            // position stay the same.
            loadViewHolder.layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            loadViewHolder.layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        // Any position outside the data, including the footer slot at items.size(), yields
        // null. getView relies on this to recognise the footer.
        return (items == null || position >= items.size() || position < 0) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The footer slot (position == items.size()) gets id 0; every other row uses its position
        // as id.
        return position == items.size() ? 0 : position;
    }

    @Override
    public int getCount() {
        // A null item list yields 0 rows, with no footer; otherwise the footer adds one row, e.g.
        // 10 items give 11.
        int count = 0;
        if (items != null) {
            count = items.size();
            if (showFooter) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness ignores the footer, so a list with only the footer row still reports empty.
        return (items == null || items.isEmpty());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // The footer is the last row with no item behind it. Binding it refreshes the label to the
        // current loading state, and it shows the load view only while hasMore is true.
        if (showFooter && getItem(position) == null && position >= getCount() - 1) {
            setLoadingState(loading);
            itemView = hasMore ? loadViewHolder.layout : placeholderView;
        } else {
            itemView = createItemView(position, convertView, parent);
        }
        return itemView;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ScrollStateHelper.setScrollState(scrollState);

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // A scroll-triggered load needs all five conditions. The loading flag is set
                // before the callback so a second idle event cannot fire a duplicate request.
                if (atEnd && hasMore && canLoadMore && !loading && loadMoreListener != null) {
                    setLoadingState(true);
                    loadMoreListener.onLoadMore();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // For example, first 5, visible 6 and total 11 gives 11 >= 11, so atEnd is true. The
        // firstVisibleItem > 0 test keeps a list that fits on one screen (first 0) from counting
        // as at the end.
        atEnd = firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem > 0;
    }

    /**
     * While hasMore is false the loading flag is left unchanged as well, so finishLoading after
     * setHasMore(false) does not clear it.
     */
    private void setLoadingState(boolean loading) {
        if (hasMore) {
            this.loading = loading;
            if (loadViewHolder == null) {
                return;
            }
            if (this.loading) {

                loadViewHolder.loadProgress.setVisibility(View.VISIBLE);
                loadViewHolder.loadText.setText(R.string.loading_text);
            } else {
                loadViewHolder.loadProgress.setVisibility(View.GONE);
                // The idle label is loadTextId, so any text set by setLoadText lasts only until
                // the next refresh here.
                loadViewHolder.loadText.setText(loadTextId);
            }
        }
    }



    class LoadViewHolder {
        @BindView(R.id.load_more_background)View layout;
        @BindView(R.id.load_more_layout)View loadView;
        @BindView(R.id.load_more_progress)View loadProgress;
        @BindView(R.id.load_more_text)TextView loadText;

        protected LoadViewHolder() {
            // Uses the outer adapter's context, which is why this holder is an inner class created
            // only by the list-view constructor.
            ButterKnife.bind(this, UiUtils.inflate(context, R.layout.vw_load_more_1));
            loadView.setOnClickListener(this::onLoadMoreClick);
        }

        void onLoadMoreClick(View v) {
            // Same guard as the scroll path minus atEnd and canLoadMore, so tapping can load even
            // when scroll loading is disabled.
            if (!loading && hasMore && loadMoreListener != null) {
                setLoadingState(true);
                loadMoreListener.onLoadMore();
            }
        }
    }
}
