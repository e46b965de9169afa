/*
 * Fills a HeaderHolder's four header fields from its source view. headLayout is stored as a plain
 * View with no cast, while the image and the two text views are cast to their field types. Each
 * lookup is required and names its field in the failure message, and unbind sets all four fields
 * back to null.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class HeaderHolder$$ViewBinder<T extends HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feature_head_layout, "field 'headLayout'");
    target.headLayout = view;
    view = finder.findRequiredView(source, R.id.feature_head_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.feature_head_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.feature_head_title, "field 'title'");
    target.title = finder.castView(view, R.id.feature_head_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.feature_head_text, "field 'describe'");
    target.describe = finder.castView(view, R.id.feature_head_text, "field 'describe'");
  }

  @Override public void unbind(T target) {
    target.headLayout = null;
    target.imageView = null;
    target.title = null;
    target.describe = null;
  }
}
