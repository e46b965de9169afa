/*
 * Binds each view field of a SearchPoiItem.ViewHolder to its child view inside a search result
 * row, and later clears those fields. The constructor looks up every id in the source view through
 * Utils.findRequiredViewAsType or findRequiredView and assigns the result straight into the
 * holder's package-visible fields. unbind reverses this by nulling the same fields. The holder is
 * kept in target between the two calls, so unbind must come after construction and can run only
 * once.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LinearStarView;
import butterknife.internal.Utils;

public class SearchPoiItem$ViewHolder_ViewBinding<T extends SearchPoiItem.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  @UiThread
  public SearchPoiItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids stops the bind instead of
    // leaving a null field; the quoted string names the field in that failure.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.item_poi_iv, "field 'mIv'", ImageView.class);
    target.mNameV = Utils.findRequiredViewAsType(source, R.id.item_poi_name, "field 'mNameV'", TextView.class);
    target.mArticleV = Utils.findRequiredViewAsType(source, R.id.item_poi_article, "field 'mArticleV'", TextView.class);
    target.mIndustryV = Utils.findRequiredViewAsType(source, R.id.item_poi_industry, "field 'mIndustryV'", TextView.class);
    target.mCostV = Utils.findRequiredViewAsType(source, R.id.item_poi_cost, "field 'mCostV'", TextView.class);
    target.mLocLayout = Utils.findRequiredViewAsType(source, R.id.item_poi_loc, "field 'mLocLayout'", LinearLayout.class);
    target.mAreaV = Utils.findRequiredViewAsType(source, R.id.item_poi_area, "field 'mAreaV'", TextView.class);
    target.mDistanceV = Utils.findRequiredViewAsType(source, R.id.item_poi_distance, "field 'mDistanceV'", TextView.class);
    target.huodongTag = Utils.findRequiredViewAsType(source, R.id.item_poi_huodong_tag, "field 'huodongTag'", ImageView.class);
    // mLineV and mDivider are bound as plain View with no cast, since the row code only changes
    // their visibility.
    target.mLineV = Utils.findRequiredView(source, R.id.item_poi_line, "field 'mLineV'");
    target.mDivider = Utils.findRequiredView(source, R.id.item_poi_divider, "field 'mDivider'");
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.lsv_star_view, "field 'mStarView'", LinearStarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mNameV = null;
    target.mArticleV = null;
    target.mIndustryV = null;
    target.mCostV = null;
    target.mLocLayout = null;
    target.mAreaV = null;
    target.mDistanceV = null;
    target.huodongTag = null;
    target.mLineV = null;
    target.mDivider = null;
    target.mStarView = null;

    // Dropping the reference marks this binding as spent and lets the holder be collected.
    this.target = null;
  }
}
