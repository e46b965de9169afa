/*
 * Wraps a FavoriteFragment as a Runnable whose run calls reloadCollections on the fragment
 * captured by create; the private constructor leaves create as the only entry.
 */
package com.weibo.freshcity.ui.fragment;

final class FavoriteFragmentReloadCollectionsRunnable implements Runnable {
   private final FavoriteFragment fragment;

   private FavoriteFragmentReloadCollectionsRunnable(FavoriteFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(FavoriteFragment fragment) {
      return new FavoriteFragmentReloadCollectionsRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.reloadCollections();
   }
}
