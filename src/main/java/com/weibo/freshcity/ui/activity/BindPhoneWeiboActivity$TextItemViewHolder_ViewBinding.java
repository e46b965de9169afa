/*
 * Fills a TextItemViewHolder's label and name from the item_label and item_text TextViews of the
 * row it was given; the holder's constructor runs it through ButterKnife.bind(this, item). unbind
 * nulls both fields and the target, and calling it twice throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class BindPhoneWeiboActivity$TextItemViewHolder_ViewBinding<T extends BindPhoneWeiboActivity.TextItemViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public BindPhoneWeiboActivity$TextItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is scoped to source, the single row view, so each holder finds its own label and
    // text even though every row uses the same ids.
    target.label = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'label'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.label = null;
    target.name = null;

    this.target = null;
  }
}
