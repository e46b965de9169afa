/*
 * Passes each list item click on to the onItemClick method of the PoiListPage it holds, with its
 * parent, view, position and id unchanged.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class PoiListItemClickListener implements AdapterView.OnItemClickListener {
  private final PoiListPage page;

  private PoiListItemClickListener(PoiListPage page) {
    this.page = page;
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    page.onItemClick(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(PoiListPage page) {
    return new PoiListItemClickListener(page);
  }
}
