/*
 * Connects an ImageSlideActivity to its layout. The constructor looks up the pager, the check
 * image and the caption text in the source view and stores them in the activity's fields. unbind
 * clears those fields and the link to the activity, after which a second unbind throws
 * IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ImageSlideView;

public class ImageSlideActivity_ViewBinding<T extends ImageSlideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageSlideActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup fails if the id is missing or the view is of another type; the string names the
    // field in that error.
    target.mSlideView = Utils.findRequiredViewAsType(source, R.id.image_slide_view, "field 'mSlideView'", ImageSlideView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.image_select_check, "field 'mCheckBox'", ImageView.class);
    target.mDesTextView = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'mDesTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlideView = null;
    target.mCheckBox = null;
    target.mDesTextView = null;

    this.target = null;
  }
}
