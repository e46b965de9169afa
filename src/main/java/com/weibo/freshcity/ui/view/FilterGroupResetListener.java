/*
 * Forwards the index reported by a ShopFilterAdapter selection unchanged to FilterGroup.selectType
 * on the group captured at creation; it holds no other state.
 */
package com.weibo.freshcity.ui.view;

import com.weibo.freshcity.ui.adapter.ShopFilterAdapter;

final class FilterGroupResetListener implements ShopFilterAdapter.OnFilterSelectListener {

  private final FilterGroup group;

  private FilterGroupResetListener(FilterGroup group) {
    this.group = group;
  }

  public static ShopFilterAdapter.OnFilterSelectListener create(FilterGroup group) {
    return new FilterGroupResetListener(group);
  }

  @Override
  public void onFilterSelected(int selectedIndex) {
    group.selectType(selectedIndex);
  }
}
