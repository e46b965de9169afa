/*
 * Fills the seventeen view fields of ShopDetailsActivity from the layout and sets them all back to
 * null on unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopDetailsActivity$$ViewBinder<T extends ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup throws if the id is absent from source; the quoted field text only
    // labels that error. castView also checks the view against the field's declared type, so a
    // layout that changes a widget's type fails here rather than later.
    target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.shop_scroll_view, "field 'mScrollView'"), R.id.shop_scroll_view, "field 'mScrollView'");
    target.mShopImage = finder.castView((View) finder.findRequiredView(source, R.id.shop_image, "field 'mShopImage'"), R.id.shop_image, "field 'mShopImage'");
    target.mShopTitle = finder.castView((View) finder.findRequiredView(source, R.id.shop_title, "field 'mShopTitle'"), R.id.shop_title, "field 'mShopTitle'");
    // Fields declared as plain View need no cast, so the found view is assigned directly; the
    // address, phone and fresh-button layouts below follow the same rule.
    target.mTagPriceLayout = (View) finder.findRequiredView(source, R.id.shop_tag_price_layout, "field 'mTagPriceLayout'");
    target.mShopArea = finder.castView((View) finder.findRequiredView(source, R.id.shop_tag_area, "field 'mShopArea'"), R.id.shop_tag_area, "field 'mShopArea'");
    target.mShopType = finder.castView((View) finder.findRequiredView(source, R.id.shop_tag_type, "field 'mShopType'"), R.id.shop_tag_type, "field 'mShopType'");
    target.mShopDescribe = finder.castView((View) finder.findRequiredView(source, R.id.shop_describe, "field 'mShopDescribe'"), R.id.shop_describe, "field 'mShopDescribe'");
    target.mFeatureTagListView = finder.castView((View) finder.findRequiredView(source, R.id.shop_tag_service, "field 'mFeatureTagListView'"), R.id.shop_tag_service, "field 'mFeatureTagListView'");
    target.mShopAddress = finder.castView((View) finder.findRequiredView(source, R.id.shop_address, "field 'mShopAddress'"), R.id.shop_address, "field 'mShopAddress'");
    target.mShopTime = finder.castView((View) finder.findRequiredView(source, R.id.shop_time, "field 'mShopTime'"), R.id.shop_time, "field 'mShopTime'");
    target.mShopPrice = finder.castView((View) finder.findRequiredView(source, R.id.shop_price, "field 'mShopPrice'"), R.id.shop_price, "field 'mShopPrice'");
    target.mShopPriceUnit = finder.castView((View) finder.findRequiredView(source, R.id.shop_price_unit, "field 'mShopPriceUnit'"), R.id.shop_price_unit, "field 'mShopPriceUnit'");
    target.mShopPhone = finder.castView((View) finder.findRequiredView(source, R.id.shop_phone, "field 'mShopPhone'"), R.id.shop_phone, "field 'mShopPhone'");
    target.mShopAddressLayout = (View) finder.findRequiredView(source, R.id.shop_address_layout, "field 'mShopAddressLayout'");
    target.mShopPhoneLayout = (View) finder.findRequiredView(source, R.id.shop_phone_layout, "field 'mShopPhoneLayout'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.shop_list, "field 'mListView'"), R.id.shop_list, "field 'mListView'");
    target.mBtnFresh = (View) finder.findRequiredView(source, R.id.btn_fresh, "field 'mBtnFresh'");
  }

  @Override
  public void unbind(T target) {
    // Once these are cleared the target holds no view references, and any later use of the fields
    // sees null.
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
    target.mBtnFresh = null;
  }
}
