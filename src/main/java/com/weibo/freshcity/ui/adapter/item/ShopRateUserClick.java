/*
 * Click listener that holds one UserInfo fixed at creation. On click it passes that user and the
 * clicked view to ShopRateListItem.onHeadClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;


final class ShopRateUserClick implements View.OnClickListener {
    private final ShopRateListItem shopRateListItem;
    private final UserInfo userInfo;

    private ShopRateUserClick(ShopRateListItem shopRateListItem, UserInfo userInfo) {
        this.shopRateListItem = shopRateListItem;
        this.userInfo = userInfo;
    }

    /**
     * Each call returns a new listener bound to one user.
     */
    public static View.OnClickListener create(ShopRateListItem shopRateListItem, UserInfo userInfo) {
        return new ShopRateUserClick(shopRateListItem, userInfo);
    }

    @Override
    public void onClick(View view) {
        // The user comes from creation time, so a head view rebound to another rating's user needs
        // a new listener.
        this.shopRateListItem.onHeadClick(this.userInfo, view);
    }
}
