/*
 * Callback with two argument-free hooks, onStart and onEnd, that return nothing.
 */
package com.weibo.freshcity.ui.widget;

public interface LifecycleCallback {
    void onStart();
    void onEnd();
}
