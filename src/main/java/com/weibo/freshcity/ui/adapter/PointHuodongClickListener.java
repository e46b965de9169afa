/*
 * Ties one Huodong to a view click and passes both to the owning PointHuodongAdapter's
 * notifyHuodongClick, so the adapter handles every row's clicks in one place.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.weibo.freshcity.data.entity.Huodong;

final class PointHuodongClickListener implements OnClickListener {
  private final PointHuodongAdapter adapter;
  private final Huodong huodong;

  private PointHuodongClickListener(PointHuodongAdapter adapter, Huodong huodong) {
    this.adapter = adapter;
    this.huodong = huodong;
  }

  @Override public void onClick(View view) {
    adapter.notifyHuodongClick(huodong, view);
  }

  /**
   * Builds a new listener on each call, one per bound Huodong entry.
   */
  public static OnClickListener create(PointHuodongAdapter adapter, Huodong huodong) {
    return new PointHuodongClickListener(adapter, huodong);
  }
}
