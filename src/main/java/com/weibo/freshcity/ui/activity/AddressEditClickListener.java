/*
 * Forwards each click to AddressEditActivity.onSaveClick with the TextView fixed at construction
 * plus the clicked view; create is the only way to build one, since the constructor is private.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

final class AddressEditClickListener implements View.OnClickListener {
  private final AddressEditActivity activity;

  private final TextView textView;

  private AddressEditClickListener(AddressEditActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onClick(View view) {
    activity.onSaveClick(textView, view);
  }

  public static View.OnClickListener create(AddressEditActivity activity, TextView textView) {
    return new AddressEditClickListener(activity, textView);
  }
}
