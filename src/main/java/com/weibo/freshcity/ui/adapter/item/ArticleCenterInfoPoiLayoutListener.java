package com.weibo.freshcity.ui.adapter.item;

import com.weibo.freshcity.module.manager.PoiLayoutManager;

/**
 * Adapts PoiLayoutManager's action callback to ArticleCenterInfoItem. Each action code is handed
 * unchanged to the item's static handlePoiAction, together with the item bound at creation.
 */
final class ArticleCenterInfoPoiLayoutListener implements PoiLayoutManager.OnPoiActionListener {
    private final ArticleCenterInfoItem item;

    private ArticleCenterInfoPoiLayoutListener(ArticleCenterInfoItem item) {
        this.item = item;
    }

    public static PoiLayoutManager.OnPoiActionListener create(ArticleCenterInfoItem item) {
        return new ArticleCenterInfoPoiLayoutListener(item);
    }

    @Override
    public void onAction(int i) {
        // handlePoiAction is static, so the bound item must be passed in explicitly as its first
        // argument.
        ArticleCenterInfoItem.handlePoiAction(this.item, i);
    }
}
