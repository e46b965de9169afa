/*
 * Adapts ItemClickSupport item clicks on a RecyclerView to the HandpickFragment given to create:
 * each click passes the recycler view, the position and the clicked view, in that order, unchanged
 * to the fragment's onItemClick.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weibo.freshcity.ui.widget.ItemClickSupport;

final class HandpickFragmentItemClickListener implements ItemClickSupport.OnItemClickListener {
   private final HandpickFragment fragment;

   private HandpickFragmentItemClickListener(HandpickFragment fragment) {
      this.fragment = fragment;
   }

   public static ItemClickSupport.OnItemClickListener create(HandpickFragment fragment) {
      return new HandpickFragmentItemClickListener(fragment);
   }

   @Override
   public void onItemClick(RecyclerView recyclerView, int position, View view) {
      this.fragment.onItemClick(recyclerView, position, view);
   }
}
