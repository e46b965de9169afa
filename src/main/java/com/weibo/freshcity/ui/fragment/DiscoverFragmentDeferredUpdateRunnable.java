/*
 * Wraps a DiscoverFragment as a Runnable whose run calls showRefreshing on the fragment captured
 * by create; the private constructor leaves create as the only entry.
 */
package com.weibo.freshcity.ui.fragment;

final class DiscoverFragmentDeferredUpdateRunnable implements Runnable {
   private final DiscoverFragment fragment;

   private DiscoverFragmentDeferredUpdateRunnable(DiscoverFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(DiscoverFragment fragment) {
      return new DiscoverFragmentDeferredUpdateRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.showRefreshing();
   }
}
