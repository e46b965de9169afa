/*
 * Callback fired when the adapter wants the next page loaded.
 */
package com.weibo.freshcity.ui.adapter.base;

public interface LoadMoreListener {
    void onLoadMore();
}
