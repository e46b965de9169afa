/*
 * Keeps the views of one shop activity card together with the countdown that may be running on it.
 * The constructor lets ButterKnife fill the annotated fields, then tags the row view with the
 * holder. ShopActivitiesAdapter.getView reads that tag back to reuse both the views and the timer.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ShopActivitiesAdapter$ActivityHolder {
  @Bind(R.id.card_activity_image) ImageView image;

  @Bind(R.id.card_activity_image_overlay) ImageView overlay;

  @Bind(R.id.card_activity_title) TextView title;

  @Bind(R.id.card_activity_des) TextView des;

  @Bind(R.id.card_activity_count) TextView count;

  @Bind(R.id.card_count_layout) View countLayout;

  /**
   * The countdown running on this row, if any. getView cancels it before binding the row again.
   */
  CountdownTimer timer;

  ShopActivitiesAdapter$ActivityHolder(final ShopActivitiesAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(ShopActivitiesAdapter$ActivityHolder.this, view);
    view.setTag(ShopActivitiesAdapter$ActivityHolder.this);
  }

  final ShopActivitiesAdapter adapter;
}
