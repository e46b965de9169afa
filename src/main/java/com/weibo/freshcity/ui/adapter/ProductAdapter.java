/*
 * Recycler adapter over Huodong items in which every row, whatever its type key, is bound by a
 * ProductItem. All items share one ViewTimerManager that the adapter owns. createHolder hands that
 * manager to each new item, and release calls cancelAll on it and then drops it.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.module.throttle.ViewTimerManager;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.MultiTypeRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.item.ProductItem;

public class ProductAdapter extends MultiTypeRecyclerAdapter<Huodong> {

    /**
     * Shared by every ProductItem this adapter creates, and null after release.
     */
    private ViewTimerManager cache = new ViewTimerManager();

    public ProductAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object type) {
        ProductItem item = new ProductItem();
        item.setHelper(cache);
        return item;
    }

    /**
     * A second call does nothing because the field is already null. Items created after release
     * receive a null helper.
     */
    public void release() {
        if (cache != null) {
            cache.cancelAll();
            cache = null;
        }
    }
}
