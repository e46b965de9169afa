/*
 * Binds a photo page holder's image and progress views from a page layout; bind fails if either ID
 * is absent, and unbind clears both fields.
 */
package com.weibo.freshcity.ui.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class PhotoSlideView$PageViewHolder$$ViewBinder<T extends PhotoSlideView$PageViewHolder>
    implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_image, "field 'image'");
    target.image = finder.castView(view, R.id.page_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.page_image_progress, "field 'progress'");
    // progress is a plain View, so it is stored without a cast.
    target.progress = view;
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.progress = null;
  }
}
