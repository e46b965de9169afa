/*
 * Forwards the index reported by a ShopFilterAdapter selection unchanged to FilterGroup.selectTag
 * on the group captured at creation; it holds no other state.
 */
package com.weibo.freshcity.ui.view;

import com.weibo.freshcity.ui.adapter.ShopFilterAdapter;

/*package*/ final class FilterGroupClearListener implements ShopFilterAdapter.OnFilterSelectListener {

  private final FilterGroup group;

  private FilterGroupClearListener(FilterGroup group) {
    this.group = group;
  }

  public static ShopFilterAdapter.OnFilterSelectListener create(FilterGroup group) {
    return new FilterGroupClearListener(group);
  }

  @Override
  public void onFilterSelected(int selectedIndex) {
    group.selectTag(selectedIndex);
  }
}
