/*
 * Reacts to any change in a FilterGroup's selection by asking the owning PoiListPage to refresh
 * its list.
 */
package com.weibo.freshcity.ui.view;

final class PoiListFilterListener implements FilterGroup.FilterChangeListener {
  private final PoiListPage page;

  private PoiListFilterListener(PoiListPage page) {
    this.page = page;
  }

  @Override public void onFilterChanged() {
    page.refresh();
  }

  public static FilterGroup.FilterChangeListener create(PoiListPage page) {
    return new PoiListFilterListener(page);
  }
}
