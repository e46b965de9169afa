/*
 * Runnable that calls triggerAutoPlay on the VideoListFragment given to create; reloadFirstPage
 * posts it to the RecyclerView.
 */
package com.weibo.freshcity.ui.fragment;

final class VideoAutoPlayTask implements Runnable {
    private final VideoListFragment fragment;

    private VideoAutoPlayTask(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(VideoListFragment fragment) {
        return new VideoAutoPlayTask(fragment);
    }

    @Override
    public void run() {
        fragment.triggerAutoPlay();
    }
}
