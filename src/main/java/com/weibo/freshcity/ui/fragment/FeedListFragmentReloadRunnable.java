/*
 * Wraps a FeedListFragment as a Runnable whose run calls reloadFeeds on the fragment captured by
 * create, which is the only way to build one.
 */
package com.weibo.freshcity.ui.fragment;

final class FeedListFragmentReloadRunnable implements Runnable {
   private final FeedListFragment fragment;

   private FeedListFragmentReloadRunnable(FeedListFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(FeedListFragment fragment) {
      return new FeedListFragmentReloadRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.reloadFeeds();
   }
}
