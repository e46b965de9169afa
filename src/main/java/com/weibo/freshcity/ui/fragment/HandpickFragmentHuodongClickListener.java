/*
 * Turns view clicks into calls to the HandpickFragment's onHuodongClick, passing the clicked view
 * unchanged; the fragment is fixed at create, the only way to build one.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

final class HandpickFragmentHuodongClickListener implements View.OnClickListener {
   private final HandpickFragment fragment;

   private HandpickFragmentHuodongClickListener(HandpickFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(HandpickFragment fragment) {
      return new HandpickFragmentHuodongClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      this.fragment.onHuodongClick(view);
   }
}
