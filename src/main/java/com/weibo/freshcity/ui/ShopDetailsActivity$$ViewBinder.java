/*
 * Copies the views of a shop detail screen into the matching fields of its target and clears those
 * fields again. Each view is looked up by resource id as a required view, and most are cast to the
 * type of the field that receives them. The description string passed with each lookup names that
 * field, so a missing view or a wrong type is reported against the field it was meant for. bind
 * must run before any of these fields are read, and after unbind every field is null.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopDetailsActivity$$ViewBinder<T extends ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Sixteen views are bound in the same order the fields are declared. The single local view is
   * reused for each lookup and then assigned to its field. The three layout fields,
   * mTagPriceLayout, mShopAddressLayout and mShopPhoneLayout, are plain View fields, so they take
   * the found view directly with no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.shop_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.shop_image, "field 'mShopImage'");
    target.mShopImage = finder.castView(view, R.id.shop_image, "field 'mShopImage'");
    view = finder.findRequiredView(source, R.id.shop_title, "field 'mShopTitle'");
    target.mShopTitle = finder.castView(view, R.id.shop_title, "field 'mShopTitle'");
    view = finder.findRequiredView(source, R.id.shop_tag_price_layout, "field 'mTagPriceLayout'");
    // No castView here because the field's declared type is View.
    target.mTagPriceLayout = view;
    view = finder.findRequiredView(source, R.id.shop_tag_area, "field 'mShopArea'");
    target.mShopArea = finder.castView(view, R.id.shop_tag_area, "field 'mShopArea'");
    view = finder.findRequiredView(source, R.id.shop_tag_type, "field 'mShopType'");
    target.mShopType = finder.castView(view, R.id.shop_tag_type, "field 'mShopType'");
    view = finder.findRequiredView(source, R.id.shop_describe, "field 'mShopDescribe'");
    target.mShopDescribe = finder.castView(view, R.id.shop_describe, "field 'mShopDescribe'");
    view = finder.findRequiredView(source, R.id.shop_tag_service, "field 'mFeatureTagListView'");
    target.mFeatureTagListView = finder.castView(view, R.id.shop_tag_service, "field 'mFeatureTagListView'");
    view = finder.findRequiredView(source, R.id.shop_address, "field 'mShopAddress'");
    target.mShopAddress = finder.castView(view, R.id.shop_address, "field 'mShopAddress'");
    view = finder.findRequiredView(source, R.id.shop_time, "field 'mShopTime'");
    target.mShopTime = finder.castView(view, R.id.shop_time, "field 'mShopTime'");
    view = finder.findRequiredView(source, R.id.shop_price, "field 'mShopPrice'");
    target.mShopPrice = finder.castView(view, R.id.shop_price, "field 'mShopPrice'");
    view = finder.findRequiredView(source, R.id.shop_price_unit, "field 'mShopPriceUnit'");
    target.mShopPriceUnit = finder.castView(view, R.id.shop_price_unit, "field 'mShopPriceUnit'");
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'mShopPhone'");
    target.mShopPhone = finder.castView(view, R.id.shop_phone, "field 'mShopPhone'");
    view = finder.findRequiredView(source, R.id.shop_address_layout, "field 'mShopAddressLayout'");
    target.mShopAddressLayout = view;
    view = finder.findRequiredView(source, R.id.shop_phone_layout, "field 'mShopPhoneLayout'");
    target.mShopPhoneLayout = view;
    view = finder.findRequiredView(source, R.id.shop_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.shop_list, "field 'mListView'");
  }

  /**
   * Nulls all sixteen fields that bind set, so the target no longer holds references to views of
   * the torn-down layout. Any code that reads a field after this call will see null.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mShopImage = null;
    target.mShopTitle = null;
    target.mTagPriceLayout = null;
    target.mShopArea = null;
    target.mShopType = null;
    target.mShopDescribe = null;
    target.mFeatureTagListView = null;
    target.mShopAddress = null;
    target.mShopTime = null;
    target.mShopPrice = null;
    target.mShopPriceUnit = null;
    target.mShopPhone = null;
    target.mShopAddressLayout = null;
    target.mShopPhoneLayout = null;
    target.mListView = null;
  }
}
