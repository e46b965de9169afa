/*
 * Binds one Topic to a click listener: each click calls the adapter's onTopicClick with the topic
 * captured at create and the clicked view. A different topic therefore needs its own instance from
 * create.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

import com.weibo.freshcity.data.entity.Topic;

final class TopicAdapterTopicClickListener implements View.OnClickListener {
   private final Topic topic;
   private final FeedListFragment.TopicAdapter adapter;

   private TopicAdapterTopicClickListener(FeedListFragment.TopicAdapter adapter, Topic topic) {
      this.adapter = adapter;
      this.topic = topic;
   }

   public static View.OnClickListener create(FeedListFragment.TopicAdapter adapter, Topic topic) {
      return new TopicAdapterTopicClickListener(adapter, topic);
   }

   @Override
   public void onClick(View view) {
      this.adapter.onTopicClick(this.topic, view);
   }
}
