/*
 * Connects MeFragment to its inflated layout: the constructor looks up each id, stores the views
 * in the fragment's fields and attaches click listeners that call the fragment's handler methods,
 * and unbind reverses all of it. Views that carry listeners are also kept in this object's own
 * fields so unbind can detach them again. Each instance is built once for one view hierarchy and
 * unbound at most once; a second unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

/**
 * The type parameter lets a subclass of MeFragment use this binding; only members declared in
 * MeFragment are touched.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that to detect a
   * repeated call.
   */
  protected T target;

  /**
   * These fields hold each view that got a click listener, kept only so unbind can remove it.
   */
  private View viewMeImage;

  private View viewMeSignIn;

  private View viewMeLogin;

  private View viewMeMessageLayout;

  private View viewMeCardLayout;

  private View viewMeOrderLayout;

  private View viewMePointsLayout;

  private View viewMeCollectLayout;

  private View viewMePublishLayout;

  /**
   * Must run on the main thread because it sets listeners on views. The description strings passed
   * to Utils go into the exception thrown when a required view is missing or has the wrong type.
   */
  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // me_image is both a field and a click target, so it is looked up once with findRequiredView
    // and then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.me_image, "field 'mImageViewAvatar' and method 'onLoginClick'");
    target.mImageViewAvatar = Utils.castView(view, R.id.me_image, "field 'mImageViewAvatar'", ImageView.class);
    viewMeImage = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    target.mLoginLayout = Utils.findRequiredView(source, R.id.me_user_info_layout, "field 'mLoginLayout'");
    target.mViewUser = Utils.findRequiredViewAsType(source, R.id.me_user, "field 'mViewUser'", TextView.class);
    target.mViewTag = Utils.findRequiredViewAsType(source, R.id.me_tag, "field 'mViewTag'", ImageView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.me_point_num, "field 'mPointTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_sign_in, "field 'mSignInTv' and method 'onCheckinClick'");
    target.mSignInTv = Utils.castView(view, R.id.me_sign_in, "field 'mSignInTv'", TextView.class);
    viewMeSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckinClick();
      }
    });
    // me_login forwards to the same onLoginClick as me_image.
    view = Utils.findRequiredView(source, R.id.me_login, "field 'mViewLogin' and method 'onLoginClick'");
    target.mViewLogin = Utils.castView(view, R.id.me_login, "field 'mViewLogin'", TextView.class);
    viewMeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.me_message_count, "field 'mMessageCount'", TextView.class);
    target.mCardCount = Utils.findRequiredViewAsType(source, R.id.me_card_count, "field 'mCardCount'", TextView.class);
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.me_point, "field 'mViewPoint'", TextView.class);
    target.mViewCollect = Utils.findRequiredViewAsType(source, R.id.me_collect, "field 'mViewCollect'", TextView.class);
    target.mViewPublish = Utils.findRequiredViewAsType(source, R.id.me_publish, "field 'mViewPublish'", TextView.class);
    // Fields declared as View need no cast; findRequiredView only checks that the id exists.
    target.mViewDraftBox = Utils.findRequiredView(source, R.id.me_draft_box_layout, "field 'mViewDraftBox'");
    target.mDraftCount = Utils.findRequiredViewAsType(source, R.id.me_draft_count, "field 'mDraftCount'", TextView.class);
    target.mViewShare = Utils.findRequiredViewAsType(source, R.id.me_share, "field 'mViewShare'", TextView.class);
    target.mViewContactMe = Utils.findRequiredViewAsType(source, R.id.contact_me, "field 'mViewContactMe'", TextView.class);
    target.mViewAppShopLayout = Utils.findRequiredView(source, R.id.app_shop_layout, "field 'mViewAppShopLayout'");
    target.mViewAppShopTag = Utils.findRequiredView(source, R.id.app_shop_tag, "field 'mViewAppShopTag'");
    target.mViewSetting = Utils.findRequiredView(source, R.id.me_setting, "field 'mViewSetting'");
    // The six containers from here on have no field in the fragment; they are looked up only to
    // attach listeners.
    view = Utils.findRequiredView(source, R.id.me_message_layout, "method 'onMessageClick'");
    viewMeMessageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_card_layout, "method 'onCardClick'");
    viewMeCardLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_order_layout, "method 'onOrderClick'");
    viewMeOrderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_points_layout, "method 'onPointsClick'");
    viewMePointsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPointsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_collect_layout, "method 'onCollectClick'");
    viewMeCollectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_publish_layout, "method 'onPublishClick'");
    viewMePublishLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Copying target to a local first lets this null check catch a second unbind before anything
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageViewAvatar = null;
    target.mLoginLayout = null;
    target.mViewUser = null;
    target.mViewTag = null;
    target.mPointTv = null;
    target.mSignInTv = null;
    target.mViewLogin = null;
    target.mMessageCount = null;
    target.mCardCount = null;
    target.mViewPoint = null;
    target.mViewCollect = null;
    target.mViewPublish = null;
    target.mViewDraftBox = null;
    target.mDraftCount = null;
    target.mViewShare = null;
    target.mViewContactMe = null;
    target.mViewAppShopLayout = null;
    target.mViewAppShopTag = null;
    target.mViewSetting = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds
    // target.
    viewMeImage.setOnClickListener(null);
    viewMeImage = null;
    viewMeSignIn.setOnClickListener(null);
    viewMeSignIn = null;
    viewMeLogin.setOnClickListener(null);
    viewMeLogin = null;
    viewMeMessageLayout.setOnClickListener(null);
    viewMeMessageLayout = null;
    viewMeCardLayout.setOnClickListener(null);
    viewMeCardLayout = null;
    viewMeOrderLayout.setOnClickListener(null);
    viewMeOrderLayout = null;
    viewMePointsLayout.setOnClickListener(null);
    viewMePointsLayout = null;
    viewMeCollectLayout.setOnClickListener(null);
    viewMeCollectLayout = null;
    viewMePublishLayout.setOnClickListener(null);
    viewMePublishLayout = null;

    // Clearing target last marks this binding as spent, so any later unbind fails at the check
    // above.
    this.target = null;
  }
}
