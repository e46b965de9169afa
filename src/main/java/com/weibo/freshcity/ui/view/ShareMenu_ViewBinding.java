/*
 * Binds ShareMenu's list and cancel-button fields to the views with the share_list and
 * share_cancel ids, and clears them on unbind. findRequiredViewAsType fails when a view is missing
 * or of the wrong type. A second unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ShareMenu_ViewBinding<T extends ShareMenu> implements Unbinder {
  protected T target;

  @UiThread
  public ShareMenu_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.share_list, "field 'mListView'", ListView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'mCancelBtn'", ImageView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mCancelBtn = null;

    this.target = null;
  }
}
