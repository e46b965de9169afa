/*
 * Binds the product detail screen's views from a source view into fields of a
 * ProductDetailActivity, wires the buy button's click to onClickBuy, and releases them all again
 * in unbind. The constructor fills every field once, and unbind clears them and can run only once
 * per binding.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.BottomMenu;
import com.weibo.freshcity.ui.widget.ScrollListView;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener attached to the buy view.
   */
  private View viewBuy;

  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginal'", TextView.class);
    target.mTvSelling = Utils.findRequiredViewAsType(source, R.id.tv_selling_price, "field 'mTvSelling'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    // Looked up once as a plain view so that the same instance serves both the typed field and the
    // click listener.
    viewBuy = Utils.findRequiredView(source, R.id.tv_buy, "field 'mBtnBuy' and method 'onClickBuy'");
    target.mBtnBuy = Utils.castView(viewBuy, R.id.tv_buy, "field 'mBtnBuy'", TextView.class);
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap does not run
    // onClickBuy twice.
    viewBuy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuy(v);
      }
    });
    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mBottomMenu'", BottomMenu.class);
    target.mBtnCloseMenu = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnCloseMenu'");
    target.mListSpecs = Utils.findRequiredViewAsType(source, R.id.lv_specs, "field 'mListSpecs'", ListView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind fails with
    // IllegalStateException instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOriginal = null;
    target.mTvSelling = null;
    target.mTvCenter = null;
    target.mBtnBuy = null;
    target.mBottomMenu = null;
    target.mBtnCloseMenu = null;
    target.mListSpecs = null;
    target.mListView = null;

    viewBuy.setOnClickListener(null);
    viewBuy = null;

    this.target = null;
  }
}
