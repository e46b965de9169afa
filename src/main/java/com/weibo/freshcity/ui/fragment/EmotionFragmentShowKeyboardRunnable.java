/*
 * Wraps an EmotionFragment as a Runnable whose run calls showKeyboard on the fragment captured by
 * create; the private constructor leaves create as the only entry.
 */
package com.weibo.freshcity.ui.fragment;

final class EmotionFragmentShowKeyboardRunnable implements Runnable {
   private final EmotionFragment fragment;

   private EmotionFragmentShowKeyboardRunnable(EmotionFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable create(EmotionFragment fragment) {
      return new EmotionFragmentShowKeyboardRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.showKeyboard();
   }
}
