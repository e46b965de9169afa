/*
 * Wraps a FeedListFragment as a Runnable whose run calls checkVideoScroll on the fragment captured
 * by create; the private constructor leaves create as the only entry.
 */
package com.weibo.freshcity.ui.fragment;

final class FeedListFragmentCheckVideoScrollRunnable implements Runnable {
   private final FeedListFragment fragment;

   private FeedListFragmentCheckVideoScrollRunnable(FeedListFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(FeedListFragment fragment) {
      return new FeedListFragmentCheckVideoScrollRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.checkVideoScroll();
   }
}
