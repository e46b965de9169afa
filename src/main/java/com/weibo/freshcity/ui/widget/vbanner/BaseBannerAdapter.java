package com.weibo.freshcity.ui.widget.vbanner;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a VerticalBannerView: makes a row view and binds an item into it. setItems refreshes
 * the banner showing this adapter.
 */
public abstract class BaseBannerAdapter<T> {
    protected Context context;
    private final List<T> items = new ArrayList<>();
    VerticalBannerView banner;

    public BaseBannerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (banner != null) {
            banner.reset();
        }
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View createView(VerticalBannerView parent);

    public abstract void bindView(View view, T item);
}
