/*
 * Calls SiteListHeaderView.onCurrentCityClick with the clicked view whenever the host view is
 * clicked; the header view is fixed at creation.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class SiteListHeaderClickListener implements View.OnClickListener {

  private final SiteListHeaderView headerView;

  private SiteListHeaderClickListener(SiteListHeaderView headerView) {
    this.headerView = headerView;
  }

  public static View.OnClickListener create(SiteListHeaderView headerView) {
    return new SiteListHeaderClickListener(headerView);
  }

  @Override
  public void onClick(View v) {
    headerView.onCurrentCityClick(v);
  }
}
