/*
 * Binds the six @BindView fields of SearchBaseActivity to views found in a source view, and clears
 * them on unbind. Each lookup goes through a required-view helper that gets the field's name for
 * its error message when the id is missing or the view has the wrong type. Only the first unbind
 * call works: it nulls the fields and the stored target, and any later call throws
 * IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.ErrorView;

public class SearchBaseActivity_ViewBinding<T extends SearchBaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mKeyboardLayer = Utils.findRequiredViewAsType(source, R.id.rl_keyboard_layer, "field 'mKeyboardLayer'", RelativeLayout.class);
    target.mInputLayer = Utils.findRequiredView(source, R.id.search_input_confirm_layer, "field 'mInputLayer'");
    target.mInputConfirmView = Utils.findRequiredViewAsType(source, R.id.search_confirm, "field 'mInputConfirmView'", TextView.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'mHistoryListView'", ListView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'mListView'", ListView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mKeyboardLayer = null;
    target.mInputLayer = null;
    target.mInputConfirmView = null;
    target.mHistoryListView = null;
    target.mListView = null;
    target.mErrorView = null;

    // Clearing the target drops this binder's reference to the activity.
    this.target = null;
  }
}
