/*
 * Multi-type list adapter built on LoadMoreAdapter. Each item's type object from getItemType is
 * turned into a view type id by the registry. Rows are built by ItemBinder instances from
 * createHolder, and each binder is kept on its row view under a tag so a recycled row can reuse
 * it.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;

public abstract class ItemTypeAdapter<T> extends LoadMoreAdapter<T> implements ItemProvider<T> {
    private ItemIdMapper typeRegistry;
    private Object itemType;

    /**
     * 通常viewTypeCount为type的数量
     */
    private int viewTypeCount = 1;

    public ItemTypeAdapter(Context context, int viewTypeCount) {
        super(context);
        this.viewTypeCount = viewTypeCount;
        this.typeRegistry = new ItemIdMapper();
    }

    public ItemTypeAdapter(Context context, int viewTypeCount, AbsListView listView) {
        super(context, listView);
        this.viewTypeCount = viewTypeCount;
        this.typeRegistry = new ItemIdMapper();
    }

    public ItemTypeAdapter(Context context) {
        this(context, 1);
    }

    public ItemTypeAdapter(Context context, AbsListView listView) {
        this(context, 1, listView);
    }

    @Override
    public final int getItemViewType(int position) {
        T item = getItem(position);
        // Kept in a field because createItemView reads it when it must build a new binder, so this
        // call has to run for the same position before createItemView does.
        itemType = getItemType(item);
        return typeRegistry.getId(itemType);
    }

    public Object getItemType(T item) {
        // By default every item falls under one type.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View createItemView(int index, View layout, ViewGroup parent) {
        ItemBinder<T> holder;
        // A recycled row already carries its binder, so only a fresh row inflates a layout and
        // runs initView and bindAdapter, once each.
        if (layout != null && layout.getTag(R.id.tag_item) != null) {
            holder = (ItemBinder<T>) layout.getTag(R.id.tag_item);
        } else {
            holder = createHolder(itemType);
            layout = UiUtils.inflate(this.context, holder.getLayoutRes(), parent, false);
            layout.setTag(R.id.tag_item, holder);
            holder.initView(layout);
            holder.bindAdapter(this);
        }
        T item = getItem(index);
        holder.bindData(prepareItem(item, getItemType(item)), index);
        return layout;
    }

    @NonNull
    public T prepareItem(T item, Object itemType) {
        return item;
    }
}
