/*
 * Fills the four view fields of a FeatureActivity.HeaderHolder from a header view and clears them
 * again. The constructor looks up each view by its resource ID and fails if a view is absent or of
 * the wrong type. unbind nulls the fields and the stored target, so each binding can be unbound
 * only once.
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

public class FeatureActivity$HeaderHolder_ViewBinding<T extends FeatureActivity.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeatureActivity$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headLayout = Utils.findRequiredView(source, R.id.feature_head_layout, "field 'headLayout'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.feature_head_image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.feature_head_title, "field 'title'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.feature_head_text, "field 'describe'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLayout = null;
    target.imageView = null;
    target.title = null;
    target.describe = null;

    this.target = null;
  }
}
