/*
 * Binds the views of the product page header to a HeaderHolder and wires its two buttons. The
 * constructor finds each required view in the source view, checks it against the field's type and
 * stores it on the target. The contact and detail buttons are also kept here so that unbind can
 * detach their click listeners. Call unbind at most once after construction: it nulls every bound
 * field and then the target, so a second call throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.banner.Banner;

public class ProductDetailActivity$HeaderHolder_ViewBinding<T extends ProductDetailActivity.HeaderHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how unbind detects a second call.
   */
  protected T target;

  /**
   * The detail button has no field on the holder, so this reference is the only handle unbind has
   * for removing its listener.
   */
  private View btn_detail;

  private View btn_contact_me;

  @UiThread
  public ProductDetailActivity$HeaderHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mStubPoi = Utils.findRequiredViewAsType(source, R.id.layout_poi, "field 'mStubPoi'", ViewStub.class);
    target.mBannerTop = Utils.findRequiredViewAsType(source, R.id.bannerTop, "field 'mBannerTop'", Banner.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'mImgCenter'", ImageView.class);
    target.mStubMenu = Utils.findRequiredViewAsType(source, R.id.stub_menu, "field 'mStubMenu'", ViewStub.class);
    // The contact button is both a field and a click target. It is looked up once as a plain View,
    // cast for the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_contact_me, "field 'mBtnContactMe' and method 'onClickContactMe'");
    target.mBtnContactMe = Utils.castView(view, R.id.btn_contact_me, "field 'mBtnContactMe'", LinearLayout.class);
    btn_contact_me = view;
    // Clicks reach the holder's handler through ButterKnife's debouncing listener, not a plain
    // OnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContactMe(v);
      }
    });
    target.mListSalePoint = Utils.findRequiredViewAsType(source, R.id.list_sale_point, "field 'mListSalePoint'", ListView.class);
    target.mListHint = Utils.findRequiredViewAsType(source, R.id.list_hint, "field 'mListHint'", ListView.class);
    target.mTvSaleReimburse = Utils.findRequiredViewAsType(source, R.id.tv_sale_reimburse, "field 'mTvSaleReimburse'", TextView.class);
    target.mTitleRands = Utils.findRequiredView(source, R.id.title_rands, "field 'mTitleRands'");
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClickDetail'");
    btn_detail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDetail(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a repeated unbind stops here instead of
    // nulling views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStubPoi = null;
    target.mBannerTop = null;
    target.mTvTitle = null;
    target.mImgCenter = null;
    target.mStubMenu = null;
    target.mBtnContactMe = null;
    target.mListSalePoint = null;
    target.mListHint = null;
    target.mTvSaleReimburse = null;
    target.mTitleRands = null;

    // Listeners are cleared so the views no longer hold this binding's anonymous classes, which
    // reference the target.
    btn_contact_me.setOnClickListener(null);
    btn_contact_me = null;
    btn_detail.setOnClickListener(null);
    btn_detail = null;

    this.target = null;
  }
}
