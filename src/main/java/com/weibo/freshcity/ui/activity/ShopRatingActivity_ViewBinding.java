/*
 * Connects the rating screen's fields to the views in its layout and clears them again. The
 * constructor looks up each id and fails when a view is missing or has the wrong type. unbind()
 * sets every field back to null, and it may run once only.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LinearStarView;

public class ShopRatingActivity_ViewBinding<T extends ShopRatingActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind(); it becomes null afterwards, which marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * The label passed with each id names the field in the failure message when that view cannot be
   * found.
   */
  @UiThread public ShopRatingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mStarMain = Utils.findRequiredViewAsType(source, R.id.star_view_main, "field 'mStarMain'", LinearStarView.class);
    target.mStarTaste = Utils.findRequiredViewAsType(source, R.id.star_view_taste, "field 'mStarTaste'", LinearStarView.class);
    target.mStarSurround = Utils.findRequiredViewAsType(source, R.id.star_view_surround, "field 'mStarSurround'", LinearStarView.class);
    target.mStarService = Utils.findRequiredViewAsType(source, R.id.star_view_service, "field 'mStarService'", LinearStarView.class);
    target.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
    target.mTvSumScore = Utils.findRequiredViewAsType(source, R.id.tv_sum_score, "field 'mTvSumScore'", TextView.class);
    target.mStarSum = Utils.findRequiredViewAsType(source, R.id.star_view_sum, "field 'mStarSum'", LinearStarView.class);
    target.mEtRating = Utils.findRequiredViewAsType(source, R.id.et_rating_text, "field 'mEtRating'", EditText.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_input_words, "field 'mTvLength'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStarMain = null;
    target.mStarTaste = null;
    target.mStarSurround = null;
    target.mStarService = null;
    target.mTvSuggest = null;
    target.mTvSumScore = null;
    target.mStarSum = null;
    target.mEtRating = null;
    target.mTvLength = null;
    target.mScrollView = null;

    // Dropping the reference lets the activity be collected and makes any later unbind() fail the
    // check above.
    this.target = null;
  }
}
