package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.module.throttle.ViewTimerListener;
import com.weibo.freshcity.module.throttle.ViewTimerManager;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;

public abstract class BaseDebouncedClickItem<T> extends ItemBinder<T> {
    protected ViewTimerManager helper;

    public void setHelper(ViewTimerManager viewTimerManager) {
        this.helper = viewTimerManager;
    }

    /**
     * Passes the view, delayMillis and a fixed 1000 to the helper's schedule. This is a no-op until
     * setHelper supplies a manager.
     */
    public void onDebouncedClick(View view, long delayMillis, ViewTimerListener debouncedClickListener) {
        if (this.helper != null) {
            this.helper.schedule(view, delayMillis, 1000L, debouncedClickListener);
        }
    }

    /**
     * Calls cancel for the view on the helper. Without a helper, it does nothing.
     */
    public void handleClick(View view) {
        if (this.helper != null) {
            this.helper.cancel(view);
        }
    }
}
