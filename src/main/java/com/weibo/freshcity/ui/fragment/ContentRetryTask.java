/*
 * Runnable that holds a BaseContentListFragment and calls its startRefresh when run, so a refresh
 * can be posted and run later.
 */
package com.weibo.freshcity.ui.fragment;

final class ContentRetryTask implements Runnable {
    private final BaseContentListFragment fragment;

    private ContentRetryTask(BaseContentListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseContentListFragment fragment) {
        return new ContentRetryTask(fragment);
    }

    @Override
    public void run() {
        fragment.startRefresh();
    }
}
