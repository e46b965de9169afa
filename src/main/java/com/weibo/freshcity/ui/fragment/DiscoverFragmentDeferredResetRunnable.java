/*
 * Wraps a DiscoverFragment as a Runnable whose run calls scrollToTop on the fragment captured by
 * create; the private constructor leaves create as the only entry.
 */
package com.weibo.freshcity.ui.fragment;

final class DiscoverFragmentDeferredResetRunnable implements Runnable {
   private final DiscoverFragment fragment;

   private DiscoverFragmentDeferredResetRunnable(DiscoverFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(DiscoverFragment fragment) {
      return new DiscoverFragmentDeferredResetRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.scrollToTop();
   }
}
