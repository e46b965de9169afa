/*
 * Wraps a FavoriteFragment as a Runnable whose run calls loadIfLoggedIn on the fragment captured
 * by create; the private constructor leaves create as the only entry.
 */
package com.weibo.freshcity.ui.fragment;

final class FavoriteFragmentLoadIfLoggedInRunnable implements Runnable {
   private final FavoriteFragment fragment;

   private FavoriteFragmentLoadIfLoggedInRunnable(FavoriteFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(FavoriteFragment fragment) {
      return new FavoriteFragmentLoadIfLoggedInRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.loadIfLoggedIn();
   }
}
