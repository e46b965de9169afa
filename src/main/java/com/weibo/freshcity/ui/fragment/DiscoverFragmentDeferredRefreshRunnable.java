/*
 * Wraps a DiscoverFragment as a Runnable; each run calls refreshWithIndicator on the fragment
 * passed to create, which is the only way to build one.
 */
package com.weibo.freshcity.ui.fragment;

final class DiscoverFragmentDeferredRefreshRunnable implements Runnable {
   private final DiscoverFragment fragment;

   private DiscoverFragmentDeferredRefreshRunnable(DiscoverFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(DiscoverFragment fragment) {
      return new DiscoverFragmentDeferredRefreshRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.refreshWithIndicator();
   }
}
