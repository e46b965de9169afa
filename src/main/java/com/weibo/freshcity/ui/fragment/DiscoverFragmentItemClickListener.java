/*
 * Adapts CustomComposeView item clicks to the DiscoverFragment.HeaderHolder given to create: each
 * click passes the view and position unchanged to onHotAreaClick. The private constructor leaves
 * create as the only way to build one.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

import com.weibo.freshcity.ui.view.CustomComposeView;

final class DiscoverFragmentItemClickListener implements CustomComposeView.OnItemClickListener {
   private final DiscoverFragment.HeaderHolder holder;

   private DiscoverFragmentItemClickListener(DiscoverFragment.HeaderHolder holder) {
      this.holder = holder;
   }

   public static CustomComposeView.OnItemClickListener create(DiscoverFragment.HeaderHolder holder) {
      return new DiscoverFragmentItemClickListener(holder);
   }

   @Override
   public void onItemClick(View view, int position) {
      this.holder.onHotAreaClick(view, position);
   }
}
