/*
 * Looks up the name and title views of ShareWinnerProvider inside an inflated layout and stores
 * them in its package-visible fields. bind must run before those fields are read, and unbind sets
 * them back to null.
 */
package com.weibo.freshcity.data.provider;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShareWinnerProvider$$ViewBinder<T extends ShareWinnerProvider> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view shows up when bind runs rather than later.
    view = finder.findRequiredView(source, R.id.winner_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.winner_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.winner_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.winner_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.mTitle = null;
  }
}
