/*
 * Ties one PointBonus to a view click and passes both to the owning PointBonusAdapter's
 * onExchangeClick, so the adapter handles every bonus row's clicks in one place.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.weibo.freshcity.data.entity.PointBonus;

final class PointBonusClickListener implements OnClickListener {
  private final PointBonusAdapter adapter;
  private final PointBonus bonus;

  private PointBonusClickListener(PointBonusAdapter adapter, PointBonus bonus) {
    this.adapter = adapter;
    this.bonus = bonus;
  }

  @Override public void onClick(View view) {
    adapter.onExchangeClick(bonus, view);
  }

  /**
   * Builds a new listener on each call, one per bound bonus.
   */
  public static OnClickListener create(PointBonusAdapter adapter, PointBonus bonus) {
    return new PointBonusClickListener(adapter, bonus);
  }
}
