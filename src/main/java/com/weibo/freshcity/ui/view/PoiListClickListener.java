/*
 * Routes a click to the retry handler of the PoiListPage it was created for, handing over the
 * clicked view.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class PoiListClickListener implements View.OnClickListener {
  private final PoiListPage page;

  private PoiListClickListener(PoiListPage page) {
    this.page = page;
  }

  @Override public void onClick(View view) {
    page.onRetryClick(view);
  }

  public static View.OnClickListener create(PoiListPage page) {
    return new PoiListClickListener(page);
  }
}
