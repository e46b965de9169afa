/*
 * Generic RecyclerView adapter base that owns a mutable model list and pairs each change with the
 * narrowest notification that fits. Appends and inserts report the inserted range or position, a
 * removal reports its position, and replace and clear refresh everything.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerListAdapter<Model, Holder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Holder> {
    protected Context context;
    protected List<Model> items;

    public RecyclerListAdapter(Context context) {
        this.context = context;
        this.items = createItemList();
    }

    /**
     * 用于创建一个新的 list
     */
    protected List<Model> createItemList() {
        return new ArrayList<>();
    }

    /**
     * An empty argument clears the list; null leaves it unchanged.
     */
    public void replaceItems(List<? extends Model> items) {
        if (items != null) {
            if (this.items.size() > 0) {
                this.items.clear();
            }

            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<Model> getItems() {
        return items;
    }

    public void addItems(List<? extends Model> items) {
        if (items != null) {
            int startIndex = this.items.size();
            this.items.addAll(items);
            // The range starts at the old size: appending 3 items to 5 notifies positions 5 to 7.
            notifyItemRangeInserted(startIndex, items.size());
        }
    }

    public void addItem(Model item) {
        if (item != null) {
            this.items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void insertItem(int index, Model item) {
        // The index may equal the size, which appends; null items and out-of-range indexes are
        // ignored without notice.
        if (item != null && index >= 0 && index <= items.size()) {
            items.add(index, item);
            notifyItemInserted(index);
        }
    }

    public void removeItem(Model item) {
        if (item != null) {
            // Removes only the first item that equals the argument and notifies its former
            // position.
            int index = this.items.indexOf(item);
            if (index > -1) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    public int getSize() {
        return this.items.size();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public boolean isItemsEmpty() {
        return items == null || items.isEmpty();
    }

    public Model getItem(int position) {
        // An out-of-range position gives null rather than an exception.
        if (position < 0 || position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, with 0 for one past the end.
        return items == null || position == items.size() ? 0 : position;
    }

    @Override
    public int getItemCount() {
        return getSize();
    }
}
