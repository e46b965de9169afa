package com.weibo.freshcity.module.throttle;

import android.view.View;

/**
 * Callbacks receive the view only while it is still reachable; a collected view gets neither a
 * tick nor a timeout.
 */
public interface ViewTimerListener {

    /**
     * Called to report the ticks of countdown.

     * @param view the view to display
     * @param countDownMillis the remaining countdown in milliseconds
     */
    void onTick(View view, long countDownMillis);

    /**
     * Called at the end of the countdown.

     * @param view the view to display
     */
    void onTimeout(View view);
}
