/*
 * Looks up the five views of one hot-week row and stores them in the holder's fields, and unbind
 * sets them back to null. Four views are bound by type and the see-all view as a plain View. The
 * Holder's ButterKnife.bind call is what builds this binding. A second unbind throws because the
 * first one clears target.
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

public class FeedSubjectRecyclerAdapter$Holder_ViewBinding<T extends FeedSubjectRecyclerAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedSubjectRecyclerAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.week_image, "field 'image'", ImageView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.week_order, "field 'order'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.week_text, "field 'text'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.week_count, "field 'count'", TextView.class);
    // seeAll is bound without a type, so any view class under this id is accepted.
    target.seeAll = Utils.findRequiredView(source, R.id.see_all, "field 'seeAll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.order = null;
    target.text = null;
    target.count = null;
    target.seeAll = null;

    this.target = null;
  }
}
