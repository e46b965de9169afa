/*
 * List-view adapter over Huodong entries in which every row is bound by a new
 * ProductDetailRandsItem.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.ProductDetailRandsItem;

public class ProductDetailRandsAdapter extends ItemTypeAdapter<Huodong> {

    public ProductDetailRandsAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    /**
     * Ignores the type key, so every row uses the same binder class and one view type is enough.
     */
    @NonNull
    @Override
    public ItemBinder<Huodong> createHolder(Object type) {
        return new ProductDetailRandsItem();
    }

}
