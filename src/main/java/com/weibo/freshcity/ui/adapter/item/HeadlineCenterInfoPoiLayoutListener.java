/*
 * Adapts PoiLayoutManager's action callback to HeadlineCenterInfoItem. Each action code is handed
 * unchanged to the item's static handlePoiAction, together with the item bound at creation.
 */
package com.weibo.freshcity.ui.adapter.item;

import com.weibo.freshcity.module.manager.PoiLayoutManager;

final class HeadlineCenterInfoPoiLayoutListener implements PoiLayoutManager.OnPoiActionListener {
    private final HeadlineCenterInfoItem item;

    private HeadlineCenterInfoPoiLayoutListener(HeadlineCenterInfoItem item) {
        this.item = item;
    }

    public static PoiLayoutManager.OnPoiActionListener create(HeadlineCenterInfoItem item) {
        return new HeadlineCenterInfoPoiLayoutListener(item);
    }

    @Override
    public void onAction(int i) {
        // handlePoiAction is static, so the bound item must be passed in explicitly as its first
        // argument.
        HeadlineCenterInfoItem.handlePoiAction(this.item, i);
    }
}
