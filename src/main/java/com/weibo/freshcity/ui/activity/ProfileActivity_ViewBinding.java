/*
 * Binds the views of a profile layout to fields of a ProfileActivity, sends clicks on eight of
 * them to the activity's handler methods, and undoes all of this on unbind. The constructor looks
 * up each view in source by resource id and stores it on the target. For every clickable view it
 * also keeps its own reference and attaches a listener that forwards the click to the matching
 * target method. unbind may run only once: it nulls the target's view fields, detaches each
 * listener through the kept references, and clears target so that a second call throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes. A null value is how unbind recognises that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept here as well as on the target because unbind nulls the target's fields before it removes
   * the listeners. The other view fields below follow the same rule.
   */
  private View viewPhoto;

  private View viewName;

  private View viewAddress;

  private View viewIntro;

  private View viewPhone;

  private View viewWeibo;

  private View viewWeixin;

  private View viewQQ;

  @UiThread
  public ProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a field only, with no listener, so unbind just nulls it. findRequiredView fails if
    // the id is absent, and the quoted text names the field in that error.
    target.mIdView = Utils.findRequiredView(source, R.id.profile_id, "field 'mIdView'");
    view = Utils.findRequiredView(source, R.id.profile_photo, "field 'mPhotoView' and method 'onPhotoClick'");
    target.mPhotoView = view;
    viewPhoto = view;
    // The listener captures the final target parameter, so clicks keep reaching the activity until
    // unbind replaces this listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPhotoClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_name, "field 'mNameView' and method 'onNameClick'");
    target.mNameView = view;
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNameClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_address, "field 'mAddressView' and method 'onAddressClick'");
    target.mAddressView = view;
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddressClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_intro, "field 'mIntroView' and method 'onIntroClick'");
    target.mIntroView = view;
    viewIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onIntroClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_phone, "field 'mPhoneView' and method 'onPhoneClick'");
    target.mPhoneView = view;
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPhoneClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_weibo, "field 'mWeiboView' and method 'onWeiboClick'");
    target.mWeiboView = view;
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWeiboClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_weixin, "field 'mWeixinView' and method 'onWeixinClick'");
    target.mWeixinView = view;
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWeixinClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_qq, "field 'mQQView' and method 'onQQClick'");
    target.mQQView = view;
    viewQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onQQClick(view);
      }
    });
  }

  /**
   * Subclasses that override this method must call it, or these views keep their listeners and the
   * target keeps its references.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIdView = null;
    target.mPhotoView = null;
    target.mNameView = null;
    target.mAddressView = null;
    target.mIntroView = null;
    target.mPhoneView = null;
    target.mWeiboView = null;
    target.mWeixinView = null;
    target.mQQView = null;

    // Listeners are removed through this object's own references because the target's fields were
    // nulled just above.
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewIntro.setOnClickListener(null);
    viewIntro = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewQQ.setOnClickListener(null);
    viewQQ = null;

    // Cleared last, so any later call to unbind fails the null check at its start.
    this.target = null;
  }
}
