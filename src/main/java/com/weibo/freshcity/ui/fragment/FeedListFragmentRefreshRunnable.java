/*
 * Wraps a FeedListFragment as a Runnable whose run calls refreshFeeds on the fragment captured by
 * create, which is the only way to build one.
 */
package com.weibo.freshcity.ui.fragment;

final class FeedListFragmentRefreshRunnable implements Runnable {
   private final FeedListFragment fragment;

   private FeedListFragmentRefreshRunnable(FeedListFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(FeedListFragment fragment) {
      return new FeedListFragmentRefreshRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.refreshFeeds();
   }
}
