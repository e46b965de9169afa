/*
 * Binds the two views of a SelectCityHeaderAdapterViewHolder. inject looks up iv_city and
 * tv_city_name in the source, fails if either is missing, and casts them into mCityImageView and
 * mCityNameTxt. reset sets both fields back to null.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.weibo.freshcity.R;

public class SelectCityHeaderAdapterViewHolder$$ViewInjector<T extends com.weibo.freshcity.ui.adapter.SelectCityHeaderAdapterViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_city, "field 'mCityImageView'");
    target.mCityImageView = finder.castView(view, R.id.iv_city, "field 'mCityImageView'");
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'mCityNameTxt'");
    target.mCityNameTxt = finder.castView(view, R.id.tv_city_name, "field 'mCityNameTxt'");
  }

  @Override public void reset(T target) {
    target.mCityImageView = null;
    target.mCityNameTxt = null;
  }
}
