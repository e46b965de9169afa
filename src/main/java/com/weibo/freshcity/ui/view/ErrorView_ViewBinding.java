/*
 * Connects an ErrorView's progress bar, two text views and image view to views found by id in a
 * source view, and clears them on unbind.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ErrorView_ViewBinding<T extends ErrorView> implements Unbinder {
  protected T target;

  @UiThread
  public ErrorView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated layout or the view found has a
    // different type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.error_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mTextView'", TextView.class);
    target.mTextViewSub = Utils.findRequiredViewAsType(source, R.id.error_text_sub, "field 'mTextViewSub'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'mImageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mTextView = null;
    target.mTextViewSub = null;
    target.mImageView = null;

    this.target = null;
  }
}
