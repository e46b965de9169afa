/*
 * Connects AddressListActivity's annotated fields and handlers to its inflated layout, and later
 * disconnects them. The constructor looks up the refresh layout, list and error view, forwards
 * list item clicks and long clicks by position, and forwards add-button clicks to the activity.
 * unbind reverses all of this and may run only once.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.ErrorView;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the item listeners after the target's own field has been nulled.
   */
  private View listItemView;

  private View addButtonView;

  @UiThread
  public AddressListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.address_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.address_list, "field 'mListView', method 'onItemClick', and method 'onItemLongClick'");
    target.mListView = Utils.castView(view, R.id.address_list, "field 'mListView'", ListView.class);
    listItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded, and the activity reads the row from its adapter.
        target.onItemClick(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The activity's return value decides whether the long press counts as handled.
        return target.onItemLongClick(p2);
      }
    });
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    view = Utils.findRequiredView(source, R.id.address_add, "method 'onNewClick'");
    addButtonView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so one double tap cannot open the
    // editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mErrorView = null;

    ((AdapterView<?>) listItemView).setOnItemClickListener(null);
    ((AdapterView<?>) listItemView).setOnItemLongClickListener(null);
    listItemView = null;
    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    addButtonView.setOnClickListener(null);
    addButtonView = null;

    this.target = null;
  }
}
