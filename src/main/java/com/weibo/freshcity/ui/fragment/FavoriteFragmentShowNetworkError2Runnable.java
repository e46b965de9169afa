/*
 * Wraps a FavoriteFragment as a Runnable whose run calls showNetworkError2 on the fragment
 * captured by create; the private constructor leaves create as the only entry.
 */
package com.weibo.freshcity.ui.fragment;

final class FavoriteFragmentShowNetworkError2Runnable implements Runnable {
   private final FavoriteFragment fragment;

   private FavoriteFragmentShowNetworkError2Runnable(FavoriteFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(FavoriteFragment fragment) {
      return new FavoriteFragmentShowNetworkError2Runnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.showNetworkError2();
   }
}
