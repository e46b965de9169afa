/*
 * Stateless click listener shared as a single instance. Every click goes to the static
 * CardTitleItem.onTitleClick with the clicked view.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

final class CardTitleClickListener implements View.OnClickListener {
    /**
     * Created once and reused, because the listener holds no per-item state.
     */
    private static final CardTitleClickListener instance = new CardTitleClickListener();

    private CardTitleClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        CardTitleItem.onTitleClick(view);
    }
}
