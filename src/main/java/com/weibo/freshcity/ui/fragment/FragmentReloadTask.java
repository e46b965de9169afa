/*
 * Runnable that asks the BaseContentListFragment given to create for its next page by calling
 * loadNextPage when run.
 */
package com.weibo.freshcity.ui.fragment;

final class FragmentReloadTask implements Runnable {
    private final BaseContentListFragment fragment;

    private FragmentReloadTask(BaseContentListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseContentListFragment fragment) {
        return new FragmentReloadTask(fragment);
    }

    @Override
    public void run() {
        fragment.loadNextPage();
    }
}
