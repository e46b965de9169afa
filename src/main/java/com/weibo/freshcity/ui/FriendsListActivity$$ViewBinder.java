package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FriendsListActivity$$ViewBinder<T extends FriendsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.friends_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.friends_alphabet, "field 'mAlphabetBar'");
    target.mAlphabetBar = finder.castView(view, R.id.friends_alphabet, "field 'mAlphabetBar'");
  }

  /**
   * Drops the view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mAlphabetBar = null;
  }
}
