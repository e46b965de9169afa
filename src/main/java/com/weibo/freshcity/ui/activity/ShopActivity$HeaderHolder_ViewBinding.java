/*
 * Binds each view field of ShopActivity's HeaderHolder to the view with the matching id inside the
 * header layout, and clears those fields again on unbind. The constructor stores the holder, then
 * resolves all 22 fields from the given source view. Each lookup is required, so a missing id or a
 * view of the wrong class fails the whole binding at once, and the quoted field name goes into the
 * error. unbind must come after construction and can succeed only once, because it nulls the
 * fields and then its own target reference.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.CustomComposeView;
import com.weibo.freshcity.ui.view.LinearStarView;

public class ShopActivity$HeaderHolder_ViewBinding<T extends ShopActivity.HeaderHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, and source must contain every id listed below, because each
   * findRequired call searches only inside source.
   */
  @UiThread
  public ShopActivity$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mShopImage = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'mShopImage'", ImageView.class);
    target.mShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'mShopTitle'", TextView.class);
    // mLayoutShopInfo and mTelDivider are looked up without a class check because the holder
    // declares them as plain View.
    target.mLayoutShopInfo = Utils.findRequiredView(source, R.id.layout_shop_info, "field 'mLayoutShopInfo'");
    target.mShopDescribe = Utils.findRequiredViewAsType(source, R.id.tv_shop_describe, "field 'mShopDescribe'", TextView.class);
    target.mTvPoiAddress = Utils.findRequiredViewAsType(source, R.id.tv_poi_address, "field 'mTvPoiAddress'", TextView.class);
    target.mTvPoiCall = Utils.findRequiredViewAsType(source, R.id.tv_poi_call, "field 'mTvPoiCall'", TextView.class);
    target.mTelDivider = Utils.findRequiredView(source, R.id.tel_divider, "field 'mTelDivider'");
    target.mPoiTags = Utils.findRequiredViewAsType(source, R.id.lv_poi_tags, "field 'mPoiTags'", CustomComposeView.class);
    target.mRatingRoot = Utils.findRequiredViewAsType(source, R.id.layout_rating, "field 'mRatingRoot'", RelativeLayout.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title_shop, "field 'cardTitle'", CardTitle.class);
    target.mSumScore = Utils.findRequiredViewAsType(source, R.id.tv_sum_score, "field 'mSumScore'", TextView.class);
    target.mSuggestText = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mSuggestText'", TextView.class);
    target.mStars = Utils.findRequiredViewAsType(source, R.id.star_view_sum, "field 'mStars'", LinearStarView.class);
    target.mRateCount = Utils.findRequiredViewAsType(source, R.id.tv_expert_rating, "field 'mRateCount'", TextView.class);
    target.mSurroundScore = Utils.findRequiredViewAsType(source, R.id.tv_surround_score, "field 'mSurroundScore'", TextView.class);
    target.mTasteScore = Utils.findRequiredViewAsType(source, R.id.tv_taste_score, "field 'mTasteScore'", TextView.class);
    target.mServiceScore = Utils.findRequiredViewAsType(source, R.id.tv_service_score, "field 'mServiceScore'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.civ_latest_rating, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_rating_user_name, "field 'mUserName'", TextView.class);
    target.mLatestScore = Utils.findRequiredViewAsType(source, R.id.tv_latest_sum_score, "field 'mLatestScore'", TextView.class);
    target.mLatestComment = Utils.findRequiredViewAsType(source, R.id.tv_latest_rating_comment, "field 'mLatestComment'", TextView.class);
    target.mLatestTime = Utils.findRequiredViewAsType(source, R.id.tv_latest_rating_time, "field 'mLatestTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each reference lets the header views be released even if the holder object stays
    // reachable.
    target.mShopImage = null;
    target.mShopTitle = null;
    target.mLayoutShopInfo = null;
    target.mShopDescribe = null;
    target.mTvPoiAddress = null;
    target.mTvPoiCall = null;
    target.mTelDivider = null;
    target.mPoiTags = null;
    target.mRatingRoot = null;
    target.cardTitle = null;
    target.mSumScore = null;
    target.mSuggestText = null;
    target.mStars = null;
    target.mRateCount = null;
    target.mSurroundScore = null;
    target.mTasteScore = null;
    target.mServiceScore = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mLatestScore = null;
    target.mLatestComment = null;
    target.mLatestTime = null;

    // Cleared last, so that the null check at the top detects any later repeated call.
    this.target = null;
  }
}
