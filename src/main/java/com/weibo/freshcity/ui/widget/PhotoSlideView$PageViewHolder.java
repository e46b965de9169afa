/*
 * Holds the views of one photo page plus its owning slide view; the constructor binds both fields
 * from rootView, which must contain both IDs.
 */
package com.weibo.freshcity.ui.widget;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

import uk.co.senab.photoview.PhotoView;

class PhotoSlideView$PageViewHolder {
  @Bind(R.id.page_image) PhotoView image;
  @Bind(R.id.page_image_progress) View progress;
  final PhotoSlideView slideView;

  PhotoSlideView$PageViewHolder(PhotoSlideView slideView, View rootView) {
    this.slideView = slideView;
    ButterKnife.bind(this, rootView);
  }
}
