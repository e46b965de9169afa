/*
 * Appends one footer row after the data rows of a ListView adapter and starts a page load when the
 * user taps it or lets the list come to rest at its end. The adapter registers itself as the
 * list's scroll listener: onScroll records whether the end is in view, and onScrollStateChanged
 * fires the load once scrolling stops. Callers report more pages with setHasMore and end a load
 * with finishLoading, while updateLoadState keeps the loading flag, spinner and text in step.
 * Subclasses draw only the data rows.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.weibo.freshcity.R;

public abstract class BaseLoadMoreAdapter<T> extends BaseListAdapter<T>
        implements AbsListView.OnScrollListener {
    protected boolean hasMore = false;
    protected boolean loading = false;
    protected boolean loadMoreEnabled = true;
    protected BaseLoadMoreAdapter$LoadViewHolder loadViewHolder;
    private TextView emptyFooterView;
    protected boolean atListEnd = false;
    OnLoadMoreListener loadMoreListener;
    protected ListView listView;
    private int loadMoreTextRes;

    public BaseLoadMoreAdapter(Context context, final ListView listView) {
        super(context);
        this.listView = listView;
        // This replaces any scroll listener already set on the list.
        this.listView.setOnScrollListener(this);

        loadViewHolder = new BaseLoadMoreAdapter$LoadViewHolder(this);
        emptyFooterView = new TextView(context);
        emptyFooterView.setBackgroundResource(R.color.transparent);
        // Shown as the footer once no more pages exist, so the footer row still has a view while
        // taking up only one pixel.
        emptyFooterView.setHeight(1);
        loadMoreTextRes = R.string.load_more;
    }

    public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public final void setLoadMoreTextRes(int res) {
        this.loadMoreTextRes = res;
    }

    public final void setLoadMoreEnabled(boolean enabled) {
        // Enabling sticks only if hasMore is already true: with hasMore false, passing true still
        // stores false.
        this.loadMoreEnabled = this.hasMore && enabled;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void finishLoading() {
        updateLoadState(false);
    }

    @Override
    public T getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position == data.size() ? 0 : position;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer row is never recycled, so its shared view is not handed to createItemView.
        return position == getCount() - 1 ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        // One extra row for the load-more footer
        return data != null ? data.size() + 1 : 0;
    }

    @Override
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        if (getItem(position) == null && position >= getCount() - 1) {
            // Each time the footer is bound, its text and progress are refreshed to match the
            // current loading state.
            updateLoadState(loading);
            rootView = hasMore ? loadViewHolder.layout : emptyFooterView;
        } else {
            rootView = createItemView(position, convertView, parent);
        }
        return rootView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atListEnd && hasMore && loadMoreEnabled && !loading) {
            updateLoadState(true);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. first 5, visible 6, total 11 gives 11 >= 11, so the end is in view. The
        // firstVisibleItem > 0 test keeps a list that fits on one screen from counting as at its
        // end.
        atListEnd = firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem > 0;
    }

    final void updateLoadState(boolean loading) {
        // With hasMore false nothing changes, not even the loading flag.
        if (hasMore) {
            this.loading = loading;
            if (this.loading) {
                loadViewHolder.loadProgress.setVisibility(View.VISIBLE);
                loadViewHolder.loadText.setText(R.string.loading_text);
            } else {
                loadViewHolder.loadProgress.setVisibility(View.GONE);
                loadViewHolder.loadText.setText(loadMoreTextRes);
            }
        }
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);
}
