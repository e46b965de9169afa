/*
 * Fills the title, date, points and arrow fields of a PointRecordAdapter.ViewHolder from a row
 * view and nulls them on unbind. Each view is located by its id in the item_point_record row.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class PointRecordAdapter$ViewHolder_ViewBinding<T extends PointRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PointRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the id is missing or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_point_record_title_tv, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.item_point_record_date_tv, "field 'date'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.item_point_record_num_tv, "field 'points'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.item_point_record_arrow_iv, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.date = null;
    target.points = null;
    target.arrow = null;

    this.target = null;
  }
}
