/*
 * Holds the views of a normal fresh row and sets up its horizontal image strip once, when the
 * holder is created. The constructor binds the views, tags the row with itself, and gives
 * imageList a horizontal layout, a transparent divider and a FreshImageAdapter sized by
 * adapter.imageSize. It then fixes the strip height to that size and freezes the layout. getView
 * later unfreezes the strip only while it swaps the image URLs.
 */
package com.weibo.freshcity.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.recycle.RecycleDivider;

public class MyPublishListAdapter$FreshViewHolder {
  @Bind(R.id.collect_fresh_icon) ImageView icon;
  @Bind(R.id.collect_fresh_name) TextView name;
  @Bind(R.id.collect_fresh_address) TextView address;
  @Bind(R.id.collect_fresh_distance) TextView distance;
  @Bind(R.id.collect_fresh_describe) TextView describe;
  @Bind(R.id.collect_fresh_image_list) RecyclerView imageList;
  @Bind(R.id.collect_fresh_title_layout) View titleLayout;
  /**
   * Created once per holder and reused across rebinds; getView only replaces its image list.
   */
  public FreshImageAdapter imageAdapter;
  final MyPublishListAdapter adapter;

  MyPublishListAdapter$FreshViewHolder(MyPublishListAdapter adapter, View itemView) {
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
    itemView.setTag(this);
    // A horizontal LinearLayoutManager lays the images out in a single scrolling row.
    LinearLayoutManager layoutManager = new LinearLayoutManager(adapter.context);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    imageList.setLayoutManager(layoutManager);
    // Tells RecyclerView that changes to the adapter's contents do not change the strip's own
    // size, which matches the fixed height set below.
    imageList.setHasFixedSize(true);
    RecycleDivider divider = new RecycleDivider(adapter.context);
    // The divider uses the transparent color resource, so the divider itself is not visible
    // between images.
    int color = adapter.context.getResources().getColor(R.color.transparent);
    divider.setDivider(new ColorDrawable(color), 14);
    imageList.addItemDecoration(divider);
    imageAdapter = new FreshImageAdapter(adapter.context, adapter.imageSize);
    imageList.setAdapter(imageAdapter);
    // The strip is made exactly one thumbnail tall. adapter.imageSize must already be computed,
    // which the adapter constructor does before any holder exists.
    ViewGroup.LayoutParams lp = imageList.getLayoutParams();
    lp.height = adapter.imageSize;
    imageList.setLayoutParams(lp);
    // Frozen so the strip does no layout or scroll updates. getView unfreezes it only around
    // setImages and then freezes it again.
    imageList.setLayoutFrozen(true);
  }
}
