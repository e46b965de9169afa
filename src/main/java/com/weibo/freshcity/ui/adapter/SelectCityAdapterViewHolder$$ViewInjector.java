/*
 * Binds the two row views of a SelectCityAdapterViewHolder by id. inject finds item_name and
 * item_content in the source and casts them into the holder's fields, and fails if either is
 * missing. reset sets both fields back to null.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.weibo.freshcity.R;

public class SelectCityAdapterViewHolder$$ViewInjector<T extends com.weibo.freshcity.ui.adapter.SelectCityAdapterViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
  }

  @Override public void reset(T target) {
    target.itemName = null;
    target.itemContent = null;
  }
}
