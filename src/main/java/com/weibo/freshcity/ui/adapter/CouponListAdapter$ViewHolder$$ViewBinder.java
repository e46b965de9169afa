/*
 * Binds the five coupon-row widgets into a CouponListAdapter holder and nulls them on unbind. Each
 * id is required, so a layout that lacks one fails in findRequiredView.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class CouponListAdapter$ViewHolder$$ViewBinder<T extends CouponListAdapter$ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // itemLayout is declared as a plain View, so the found view is assigned without castView; the
    // other fields are narrowed to ImageView or TextView.
    target.itemLayout = (View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.card = finder.castView((View) finder.findRequiredView(source, R.id.iv_card, "field 'card'"), R.id.iv_card, "field 'card'");
    target.image = finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'image'"), R.id.iv_img, "field 'image'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
    target.date = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'date'"), R.id.tv_date, "field 'date'");
  }

  @Override
  public void unbind(T target) {
    target.itemLayout = null;
    target.card = null;
    target.image = null;
    target.title = null;
    target.date = null;
  }
}
