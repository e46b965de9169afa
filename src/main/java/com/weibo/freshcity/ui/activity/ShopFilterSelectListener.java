/*
 * Adapts ShopFilterAdapter's selection callback to the static
 * PublishArticleActivity.onFilterSelected, passing the chosen position on unchanged.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.adapter.ShopFilterAdapter;

final class ShopFilterSelectListener implements ShopFilterAdapter.OnFilterSelectListener {
    /**
     * One shared instance is enough because the listener holds no state and reaches the activity
     * only through a static call.
     */
    private static final ShopFilterSelectListener INSTANCE = new ShopFilterSelectListener();

    private ShopFilterSelectListener() {
    }

    public static ShopFilterAdapter.OnFilterSelectListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onFilterSelected(final int position) {
        PublishArticleActivity.onFilterSelected(position);
    }
}
