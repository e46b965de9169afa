/*
 * Wraps an EmotionFragment as a Runnable whose run calls showKeyboardIfAttached on the fragment
 * captured by create; the private constructor leaves create as the only entry.
 */
package com.weibo.freshcity.ui.fragment;

final class EmotionFragmentShowKeyboardIfAttachedRunnable implements Runnable {
   private final EmotionFragment fragment;

   private EmotionFragmentShowKeyboardIfAttachedRunnable(EmotionFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(EmotionFragment fragment) {
      return new EmotionFragmentShowKeyboardIfAttachedRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.showKeyboardIfAttached();
   }
}
