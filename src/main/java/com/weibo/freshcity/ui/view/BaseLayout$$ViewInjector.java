/*
 * Binds the error text view of a BaseLayout. inject requires error_text in the source and casts it
 * into mErrorTxt, and reset sets that field back to null.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.weibo.freshcity.R;

public class BaseLayout$$ViewInjector<T extends com.weibo.freshcity.ui.view.BaseLayout> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_text, "field 'mErrorTxt'");
    target.mErrorTxt = finder.castView(view, R.id.error_text, "field 'mErrorTxt'");
  }

  @Override public void reset(T target) {
    target.mErrorTxt = null;
  }
}
