/*
 * Butter Knife binding for ImageSlideView's page holder: the constructor looks up the photo view
 * and the progress view in a page layout and assigns them to the holder, and unbind clears both
 * fields.
 */
package com.weibo.freshcity.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ImageSlideView.PageViewHolder;

import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;

public class ImageSlideView$PageViewHolder_ViewBinding<T extends PageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageSlideView$PageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id makes the lookup fail with an exception that names the field in its message.
    target.image = Utils.findRequiredViewAsType(source, R.id.page_image, "field 'image'", PhotoView.class);
    target.progress = Utils.findRequiredView(source, R.id.page_image_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because the first one nulls the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.progress = null;

    this.target = null;
  }
}
