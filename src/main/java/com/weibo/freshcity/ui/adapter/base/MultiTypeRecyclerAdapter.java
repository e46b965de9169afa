/*
 * RecyclerView counterpart of the multi-type list adapter. Item types from getItemType become view
 * type ids through the registry. New holders are built from createHolder binders kept on the item
 * view under a tag, and binding passes each item through prepareItem to its binder.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;

/**
 * 使用多种类型布局的Adapter
 *
 * 使用注意：
 * 必须覆盖实现{@link #getItemType(Object)},{@link #createHolder(Object)},
 * 保证两者的一致性，类型到viewType的映射由{@link ItemIdMapper}完成
 *
 */
public abstract class MultiTypeRecyclerAdapter<Model> extends LoadMoreRecyclerAdapter<Model> implements ItemProvider<Model> {
    private ItemIdMapper typeRegistry;
    private Object itemType;

    public MultiTypeRecyclerAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        this.typeRegistry = new ItemIdMapper();
    }

    public MultiTypeRecyclerAdapter(RecyclerView rv, boolean showLoadMore) {
        super(rv, showLoadMore);
        this.typeRegistry = new ItemIdMapper();
    }

    @Override
    public final int getDataItemViewType(int index) {
        Model item = getItem(index);
        // Kept in a field: onCreateItemViewHolder gets this last computed type, not one derived
        // from viewType.
        itemType = getItemType(item);
        return typeRegistry.getId(itemType);
    }

    public Object getItemType(Model item) {
        // By default every item gets the same type.
        return -1;
    }

    @NonNull
    public Model prepareItem(Model item, Object itemType) {
        // Hook for changing an item to suit its type before it is bound; by default the item
        // passes through unchanged.
        return item;
    }

    @Override
    public SimpleViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemBinder<Model> holder = createHolder(itemType);
        // Inflates the binder's layout without attaching it, then stores the binder under the item
        // tag, where onBindItemViewHolder finds it.
        View layout = UiUtils.inflate(context, holder.getLayoutRes(), parent, false);
        layout.setTag(R.id.tag_item, holder);
        holder.initView(layout);
        holder.bindAdapter(this);
        return new SimpleViewHolder(layout);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindItemViewHolder(SimpleViewHolder holder, int position) {
        ItemBinder<Model> b = (ItemBinder<Model>) holder.itemView.getTag(R.id.tag_item);
        // A view without a binder tag is left unbound.
        if (b != null) {
            Model item = getItem(position);
            b.bindData(prepareItem(item, getItemType(item)), position);
        }
    }
}
