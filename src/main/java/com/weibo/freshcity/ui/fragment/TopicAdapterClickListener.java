/*
 * Turns view clicks into calls to the FeedListFragment.TopicAdapter's onItemClick with the clicked
 * view; the adapter is fixed at create, the only way to build one.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

final class TopicAdapterClickListener implements View.OnClickListener {
   private final FeedListFragment.TopicAdapter adapter;

   private TopicAdapterClickListener(FeedListFragment.TopicAdapter adapter) {
      this.adapter = adapter;
   }

   public static View.OnClickListener create(FeedListFragment.TopicAdapter adapter) {
      return new TopicAdapterClickListener(adapter);
   }

   @Override
   public void onClick(View view) {
      this.adapter.onItemClick(view);
   }
}
