/*
 * Passes list row clicks, with parent, row view, position and id, to
 * ListDialogBuilder.onItemClick, which dismisses the built dialog and then calls the caller's item
 * listener.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class ListDialogItemClickListener implements AdapterView.OnItemClickListener {

  private final ListDialog.ListDialogBuilder builder;

  private ListDialogItemClickListener(ListDialog.ListDialogBuilder builder) {
    this.builder = builder;
  }

  public static AdapterView.OnItemClickListener create(ListDialog.ListDialogBuilder builder) {
    return new ListDialogItemClickListener(builder);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    builder.onItemClick(parent, view, position, id);
  }
}
