/*
 * Attaches the six fields of SubjectItem.ViewHolder (container, title, subtitle, date, header
 * image and divider) to their views in a subject row, and clears them all in unbind. Each lookup
 * is required, so a missing id fails when the binding is built, and unbind throws if run a second
 * time.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import butterknife.internal.Utils;

public class SubjectItem$ViewHolder_ViewBinding<T extends SubjectItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // layoutView and divider stay plain View references, with no type check.
    target.layoutView = Utils.findRequiredView(source, R.id.subject_item_main, "field 'layoutView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.subject_item_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subject_item_subtitle, "field 'subtitle'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.subject_item_date, "field 'date'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.subject_item_head_image, "field 'headImage'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutView = null;
    target.title = null;
    target.subtitle = null;
    target.date = null;
    target.headImage = null;
    target.divider = null;

    // Releasing the holder marks the binding as cleared.
    this.target = null;
  }
}
