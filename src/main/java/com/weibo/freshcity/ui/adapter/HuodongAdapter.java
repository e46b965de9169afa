/*
 * Maps each Huodong to one of four row layouts and builds the matching binder. itemType turns the
 * entity's type into a number from 0 to 3, and createHolder builds the binder for that number.
 * Every binder receives the adapter's single ViewTimerManager. Exchange rows call back into
 * onExchange, which opens the item when the host context is a BaseActivity. release cancels the
 * shared timers and drops the manager, so binders created after it get a null helper.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.throttle.ViewTimerManager;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.BaseDebouncedClickItem;
import com.weibo.freshcity.ui.adapter.item.HuodongExchangeItem;
import com.weibo.freshcity.ui.adapter.item.HuodongItem;
import com.weibo.freshcity.ui.adapter.item.HuodongPriceItem;
import com.weibo.freshcity.ui.adapter.item.ProductItem;

public class HuodongAdapter extends ItemTypeAdapter implements HuodongExchangeItem.ExchangeListener {
    /**
     * 11dp converted to pixels once when the class loads, then passed to the price, exchange and
     * default binders.
     */
    private static final int imageMargin = DensityUtils.dpToPx(11.0F);
    private Context hostContext;
    private ViewTimerManager helper;

    public HuodongAdapter(Context context) {
        super(context);
        this.hostContext = context;
        this.helper = new ViewTimerManager();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four values, 0 to 3, that itemType can return.
        return 4;
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object itemType) {
        BaseDebouncedClickItem<Huodong> holder;
        switch ((Integer) itemType) {
            case 1:
                holder = new HuodongPriceItem(0, imageMargin, 0, 0, true);
                break;
            case 2:
                holder = new ProductItem(2);
                break;
            case 3:
                holder = new HuodongExchangeItem(0, imageMargin, 0, 0, true, this);
                break;
            default:
                holder = new HuodongItem(0, imageMargin, 0, 0, true);
        }
        // All binders share one timer manager, so release can cancel their timers together.
        holder.setHelper(helper);
        return holder;
    }

    @Override
    public Object getItemType(Object item) {
        return itemType((Huodong) item);
    }

    /**
     * 计算item view type
     */
    public Object itemType(Huodong huodong) {
        // A null item or an unlisted type stays 0 and gets HuodongItem; for example, TYPE_EXCHANGE
        // gives 3, which builds a HuodongExchangeItem.
        int type = 0;
        if (huodong != null) {
            switch (huodong.type) {
                case Huodong.TYPE_SELL:
                    type = 1;
                    break;
                case Huodong.TYPE_SELL_HOT:
                    type = 2;
                    break;
                case Huodong.TYPE_EXCHANGE:
                    type = 3;
                    break;
            }
        }
        return type;
    }

    @Override
    public void onExchange(Huodong huodong) {
        // With any other kind of context the exchange click does nothing.
        if (hostContext instanceof BaseActivity) {
            ContentUtil.openHuodong((BaseActivity) hostContext, huodong);
        }
    }

    public void release() {
        if (helper != null) {
            helper.cancelAll();
            helper = null;
        }
    }
}
