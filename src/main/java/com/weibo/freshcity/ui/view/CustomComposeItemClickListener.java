/*
 * Binds an anchor view and an index at creation so that a later click calls
 * CustomComposeView.onItemClick with that anchor, that index and the clicked view, letting one
 * handler tell the items apart.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class CustomComposeItemClickListener implements View.OnClickListener {

  private final CustomComposeView view;

  private final View anchor;

  private final int index;

  private CustomComposeItemClickListener(CustomComposeView view, View anchor, int index) {
    this.view = view;
    this.anchor = anchor;
    this.index = index;
  }

  public static View.OnClickListener create(CustomComposeView view, View anchor, int index) {
    return new CustomComposeItemClickListener(view, anchor, index);
  }

  @Override
  public void onClick(View v) {
    view.onItemClick(anchor, index, v);
  }
}
