/*
 * Binds the five views of the feature row to FeatureItem.ViewHolder and nulls them on unbind.
 * Three of them are plain Views found with findRequiredView, which skips the type cast. The title
 * and the horizontal list are cast to their concrete types.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;

public class FeatureItem$ViewHolder_ViewBinding<T extends FeatureItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeatureItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mColorView = Utils.findRequiredView(source, R.id.color_view, "field 'mColorView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Must be a BaseRecyclerView, because the holder calls its setOnItemClickListener.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.dividerLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mColorView = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mDivider = null;
    target.dividerLine = null;

    // Releases the holder. Any further unbind now fails at the check above.
    this.target = null;
  }
}
