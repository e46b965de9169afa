/*
 * Holds the info text and the button of a row for a fresh item whose status marks it as removed.
 * The constructor binds both views and sets the holder as the row's tag, so getView can recognise
 * the row and reuse it.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class MyPublishListAdapter$FreshDeletedViewHolder {
  @Bind(R.id.collect_delete_info) TextView info;
  @Bind(R.id.collect_delete_button) TextView button;
  final MyPublishListAdapter adapter;

  MyPublishListAdapter$FreshDeletedViewHolder(MyPublishListAdapter adapter, View itemView) {
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
    itemView.setTag(this);
  }
}
