/*
 * Puts header views before the data items and footer views after them, all in one RecyclerView
 * position space. Header and footer views sit in sparse arrays keyed by negative numbers that
 * double as their view types, so getItemViewType hands out those keys and dispatchCreateViewHolder
 * finds the matching view by key. Data positions are shifted by the header count before they reach
 * the abstract create and bind hooks and before change notifications are sent.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderFooterAdapter<Model> extends RecyclerListAdapter<Model, RecyclerView.ViewHolder> {
    private SparseArrayCompat<View> headerViews;
    private SparseArrayCompat<View> footerViews;
    /**
     * Keys are decremented before use, so the first header gets -100001 and the first footer
     * -200001, which keeps them apart from each other and from the default data view type of -1.
     */
    private int nextHeaderKey = -100000;
    private int nextFooterKey = -200000;


    public HeaderFooterAdapter(Context context) {
        super(context);
        headerViews = new SparseArrayCompat<>();
        footerViews = new SparseArrayCompat<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dispatchBindViewHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dispatchCreateViewHolder(parent, viewType);
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public boolean isFooterPosition(int position) {
        return position >= getItemCount() - getFooterCount();
    }

    public void addHeader(View view) {
        // SparseArrayCompat keeps keys sorted ascending and each new key is smaller, so a new
        // header lands at index 0: with keys -100001 and -100002 the newer one comes first and
        // position 0 is notified.
        headerViews.put(--nextHeaderKey, view);
        notifyItemInserted(headerViews.indexOfKey(nextHeaderKey));
    }

    public void addFooter(View view) {
        footerViews.put(--nextFooterKey, view);
        // A new footer likewise sorts first among the footers, so the notified position is the
        // start of the footer block: with 2 headers, 3 items and a second footer just added, 7 - 2
        // + 0 = 5.
        notifyItemInserted(getItemCount() - getFooterCount() + footerViews.indexOfKey(nextFooterKey));
    }

    public void removeHeader(View view) {
        // The array index equals the adapter position because headers occupy positions 0 upward.
        int removeIndex = headerViews.indexOfValue(view);
        if (removeIndex > -1) {
            headerViews.removeAt(removeIndex);
            notifyItemRemoved(removeIndex);
        }
    }

    public void removeAllFooters() {
        final int removeCount = footerViews.size();
        if (footerViews.size() > 0) {
            footerViews.clear();
            notifyItemRangeRemoved(getItemCount(), removeCount);
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderItemCount() {
        return getHeaderCount();
    }

    @Override
    public int getItemCount() {
        return getSize() + getHeaderCount() + getFooterCount();
    }

    @Override
    public void addItems(List<? extends Model> items) {
        if (null == items) return;
        this.items.addAll(items);
        int count = items.size();
        // The range starts after the headers and the items already present: 2 headers, 3 old items
        // and 4 new ones give a start of 2 + 7 - 4 = 5 and a count of 4.
        notifyItemRangeInserted(getHeaderItemCount() + this.items.size() - count, count);
    }

    public void add(Object item) {
        if (null == item) return;
        items.add((Model) item);
        notifyItemInserted(getHeaderItemCount() + items.size() - 1);
    }

    public void add(int index, Object item) {
        // The index may equal the list size to append; a null item or an out-of-range index is
        // ignored with no notification.
        if (null == item || index < 0 || index > items.size()) return;
        items.add(index, (Model) item);
        notifyItemInserted(getHeaderItemCount() + index);
    }

    public void remove(Object item) {
        if (null == item) return;
        // indexOf uses equals and returns the first match, so only that one occurrence is removed.
        int position = items.indexOf(item);
        if (position > -1) {
            items.remove(position);
            notifyItemRemoved(position + getHeaderItemCount());
        }
    }

    public void setItem(Model item) {
        if (null == item) return;
        // The element equal to item is replaced by the given instance, so a new object that equals
        // an old one takes its slot before that row is redrawn.
        int position = items.indexOf(item);
        if (position > -1) {
            items.set(position, item);
            notifyItemChanged(position + getHeaderItemCount());
        }
    }

    public SimpleViewHolder dispatchCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder;
        // viewType is tried first as a header key, then as a footer key; anything else is a data
        // type for the subclass. The stored View itself becomes the holder's itemView, so each
        // header or footer view backs a single holder.
        View headerView = headerViews.get(viewType);
        View footerView;
        if (null != headerView) {
            holder = new SimpleViewHolder(headerView);
        } else if (null != (footerView = footerViews.get(viewType))) {
            holder = new SimpleViewHolder(footerView);
        } else {
            holder = onCreateItemViewHolder(parent, viewType);
        }
        return holder;
    }

    public void dispatchBindViewHolder(SimpleViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // headers and footers span the whole row in a staggered grid
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            onBindItemViewHolder(holder, position - getHeaderItemCount());
        }
    }

    public abstract SimpleViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(SimpleViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isHeaderPosition(position)) {
            viewType = headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Turns the adapter position into a footer index: with 2 headers, 5 items and 1
            // footer, position 7 gives 7 - 8 + 1 = 0.
            position = position - getItemCount() + getFooterCount();
            viewType = footerViews.keyAt(position);
        } else {
            position = position - getHeaderItemCount();
            viewType = getDataItemViewType(position);
        }
        return viewType;
    }

    /**
     * Subclasses override this for per-item view types; values must not clash with header or
     * footer keys.
     */
    public int getDataItemViewType(int position) {
        return -1;
    }
}
