/*
 * Assigns FriendsListActivity's list and alphabet-bar fields from the source view by id; the
 * Utils.findRequired calls throw if either view is missing or has the wrong type. unbind clears
 * both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.AlphabetBar;

public class FriendsListActivity_ViewBinding<T extends FriendsListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FriendsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.friends_list, "field 'mListView'", ExpandableListView.class);
    target.mAlphabetBar = Utils.findRequiredViewAsType(source, R.id.friends_alphabet, "field 'mAlphabetBar'", AlphabetBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mAlphabetBar = null;

    this.target = null;
  }
}
