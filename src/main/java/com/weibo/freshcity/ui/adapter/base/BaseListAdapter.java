/*
 * Generic list adapter base that keeps its items in a list created once by createItemList. Bulk
 * replace, append, insert and remove operations update that list and then notify the attached
 * view. getItem and getCount handle a null list by returning null or zero, and getItem also
 * returns null for positions past the end.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = createItemList();
    }

    /**
     * 用于创建一个新的 list
     */
    protected List<T> createItemList() {
        return new ArrayList<>();
    }

    /**
     * A null argument leaves the items and the view untouched; an empty list clears them and
     * notifies.
     */
    public void replaceItems(List<T> items) {
        if (items != null) {
            if (this.items.size() > 0) {
                this.items.clear();
            }

            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void insertItem(int index, T item) {
        if (item != null && this.items != null) {
            items.add(index, item);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        if (item != null && this.items != null) {
            boolean removed = items.remove(item);
            if (removed) {
                notifyDataSetChanged();
            }
        }
    }

    public int getSize() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Does not notify, so callers must call notifyDataSetChanged before the view shows the empty
     * list.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public T getItem(int position) {
        if (items == null || position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, with 0 for the position one past the last item.
        return items == null || position == items.size() ? 0 : position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
