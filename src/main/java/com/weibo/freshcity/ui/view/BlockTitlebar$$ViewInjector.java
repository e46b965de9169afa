/*
 * Binds the two views of a BlockTitlebar. inject requires fragment_title_name and
 * fragment_title_more in the source and casts them into mTitleName and mMore, and reset sets both
 * fields back to null.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.weibo.freshcity.R;

public class BlockTitlebar$$ViewInjector<T extends com.weibo.freshcity.ui.view.BlockTitlebar> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.fragment_title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.fragment_title_more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.fragment_title_more, "field 'mMore'");
  }

  @Override public void reset(T target) {
    target.mTitleName = null;
    target.mMore = null;
  }
}
