/*
 * Forwards the index reported by a ShopFilterAdapter selection unchanged to FilterGroup.selectArea
 * on the group captured at creation; it holds no other state at all.
 */
package com.weibo.freshcity.ui.view;

import com.weibo.freshcity.ui.adapter.ShopFilterAdapter;

/*package*/ final class FilterGroupSelectListener implements ShopFilterAdapter.OnFilterSelectListener {

  private final FilterGroup group;

  private FilterGroupSelectListener(FilterGroup group) {
    this.group = group;
  }

  public static ShopFilterAdapter.OnFilterSelectListener create(FilterGroup group) {
    return new FilterGroupSelectListener(group);
  }

  @Override
  public void onFilterSelected(int selectedIndex) {
    group.selectArea(selectedIndex);
  }
}
