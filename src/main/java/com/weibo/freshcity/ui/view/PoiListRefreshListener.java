/*
 * When the adapter signals that more rows are wanted, asks the owning PoiListPage to load its next
 * batch through loadMore.
 */
package com.weibo.freshcity.ui.view;

import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

final class PoiListRefreshListener implements LoadMoreListener {
  private final PoiListPage page;

  private PoiListRefreshListener(PoiListPage page) {
    this.page = page;
  }

  @Override public void onLoadMore() {
    page.loadMore();
  }

  public static LoadMoreListener create(PoiListPage page) {
    return new PoiListRefreshListener(page);
  }
}
