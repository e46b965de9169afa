/*
 * Binds the views of the find screen's layout to FindFragment's fields, and clears them again.
 * inject looks up each required view by resource id in the given source and casts it to the type
 * of its field. reset sets the same fourteen fields to null, so the fragment keeps no view
 * references once its views are released.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FindFragment$$ViewInjector {
  /**
   * Each lookup passes a description of its target field, which the finder uses in its error if
   * the id is not in the source. A view of the wrong type fails at the cast with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.weibo.freshcity.ui.fragment.FindFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_list_pull_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rl_nearly_lay, "field 'mNearlyLayout'");
    target.mNearlyLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_nearly_name, "field 'mNearlyTxt'");
    target.mNearlyTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_food_layout, "field 'mFoodLayout'");
    target.mFoodLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_fun_layout, "field 'mFunLayout'");
    target.mFunLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_travel_layout, "field 'mTravelLayout'");
    target.mTravelLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_family_layout, "field 'mFamilyLayout'");
    target.mFamilyLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_shopping_layout, "field 'mShoppingLayout'");
    target.mShoppingLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_activity_layout, "field 'mActivityLayout'");
    target.mActivityLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.in_hot_layout, "field 'mHotTradeAreaLayout'");
    // The two include containers are kept as plain View, so they need no cast; the fragment only
    // toggles their visibility.
    target.mHotTradeAreaLayout = view;
    view = finder.findRequiredView(source, R.id.lv_hot_area, "field 'mHotTradeAreaListView'");
    target.mHotTradeAreaListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.in_history_layout, "field 'mHistoryLayout'");
    target.mHistoryLayout = view;
    view = finder.findRequiredView(source, R.id.lv_history, "field 'mHistoryListView'");
    target.mHistoryListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_more_layout, "field 'mMoreLayout'");
    target.mMoreLayout = (LinearLayout) view;
  }

  /**
   * This must cover every field set in inject, so any new binding there needs a matching null
   * assignment here.
   */
  public static void reset(com.weibo.freshcity.ui.fragment.FindFragment target) {
    target.mSwipeLayout = null;
    target.mNearlyLayout = null;
    target.mNearlyTxt = null;
    target.mFoodLayout = null;
    target.mFunLayout = null;
    target.mTravelLayout = null;
    target.mFamilyLayout = null;
    target.mShoppingLayout = null;
    target.mActivityLayout = null;
    target.mHotTradeAreaLayout = null;
    target.mHotTradeAreaListView = null;
    target.mHistoryLayout = null;
    target.mHistoryListView = null;
    target.mMoreLayout = null;
  }
}
