/*
 * Connects FilterGroup's @BindView fields to views looked up by id under the inflated source view,
 * and disconnects them on unbind. The required lookups throw when an id is absent, with the quoted
 * field name in the message. The AsType lookups also cast the view to RecyclerView. unbind nulls
 * every bound field and the target, so a second call throws IllegalStateException.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class FilterGroup_ViewBinding<T extends FilterGroup> implements Unbinder {
  protected T target;

  @UiThread
  public FilterGroup_ViewBinding(T target, View source) {
    this.target = target;

    target.mGroupV = Utils.findRequiredView(source, R.id.shop_filter_group, "field 'mGroupV'");
    target.mAreaLayout = Utils.findRequiredView(source, R.id.shop_list_filter_area_layout,
        "field 'mAreaLayout'");
    target.mAreaRecycler = Utils.findRequiredViewAsType(source, R.id.shop_list_filter_area_recycler,
        "field 'mAreaRecycler'", RecyclerView.class);
    target.mTypeLayout = Utils.findRequiredView(source, R.id.shop_list_filter_type_layout,
        "field 'mTypeLayout'");
    target.mTypeRecycler = Utils.findRequiredViewAsType(source, R.id.shop_list_filter_type_recycler,
        "field 'mTypeRecycler'", RecyclerView.class);
    target.mIndustryLayout = Utils.findRequiredView(source, R.id.shop_list_filter_industry_layout,
        "field 'mIndustryLayout'");
    target.mIndustryRecycler = Utils.findRequiredViewAsType(source, R.id.shop_list_filter_industry_recycler,
        "field 'mIndustryRecycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupV = null;
    target.mAreaLayout = null;
    target.mAreaRecycler = null;
    target.mTypeLayout = null;
    target.mTypeRecycler = null;
    target.mIndustryLayout = null;
    target.mIndustryRecycler = null;

    this.target = null;
  }
}
