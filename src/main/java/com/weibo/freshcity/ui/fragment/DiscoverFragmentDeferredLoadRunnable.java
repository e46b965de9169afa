/*
 * Wraps a DiscoverFragment as a Runnable so its fetchDiscoverData call can be handed anywhere a
 * Runnable is expected; each run calls it on the fragment given to create.
 */
package com.weibo.freshcity.ui.fragment;

final class DiscoverFragmentDeferredLoadRunnable implements Runnable {
   private final DiscoverFragment fragment;

   private DiscoverFragmentDeferredLoadRunnable(DiscoverFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(DiscoverFragment fragment) {
      return new DiscoverFragmentDeferredLoadRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.fetchDiscoverData();
   }
}
