/*
 * Shows ShopRating entries in a RecyclerView with one row kind: every item type gets a
 * ShopRateListItem built with the context given to the constructor.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.weibo.freshcity.data.entity.ShopRating;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.MultiTypeRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.item.ShopRateListItem;

public class ShopRatingAdapter extends MultiTypeRecyclerAdapter<ShopRating>{

    /**
     * Kept here because the super constructor takes only the RecyclerView.
     */
    private Context itemContext;

    public ShopRatingAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView);
        itemContext = context;
    }

    @Override
    @NonNull
    public ItemBinder<ShopRating> createHolder(Object itemType) {
        return new ShopRateListItem(itemContext);
    }

}
