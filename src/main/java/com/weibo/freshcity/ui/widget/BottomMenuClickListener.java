/*
 * Click listener that passes every clicked view to the onChildClick method of the BottomMenu given
 * to create; because the constructor is private, create is the only way to build one.
 */
package com.weibo.freshcity.ui.widget;

import android.view.View;

// BottomMenu 选项点击
final class BottomMenuClickListener implements View.OnClickListener {
    private final BottomMenu menu;

    private BottomMenuClickListener(BottomMenu menu) {
        this.menu = menu;
    }

    public static View.OnClickListener create(BottomMenu menu) {
        return new BottomMenuClickListener(menu);
    }

    @Override
    public void onClick(View view) {
        menu.onChildClick(view);
    }
}
