package com.weibo.freshcity.ui.widget;

import android.view.View;

// bottom menu 选项点击
final class BottomMenuItemClickListener implements View.OnClickListener {
    private static final BottomMenuItemClickListener INSTANCE = new BottomMenuItemClickListener();

    private BottomMenuItemClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        // Nothing to do: the child consumes its own clicks so they do not close the menu.
    }
}
