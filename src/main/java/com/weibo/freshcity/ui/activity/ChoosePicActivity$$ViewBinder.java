/*
 * Wires ChoosePicActivity's views. bind looks up each required view by id in source, stores five
 * of them in the target's fields and attaches click listeners that forward to the activity's
 * handlers. unbind sets those same fields back to null. The submit title view and the folder-list
 * mask get both a field and a listener, while the toolbar's left and middle views get only a
 * listener. The description strings name the field or method and appear in the finder's error when
 * a view is missing or has the wrong type.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ChoosePicActivity$$ViewBinder<T extends ChoosePicActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mDirTv'");
    target.mDirTv = finder.castView(view, R.id.toolbar_title, "field 'mDirTv'");
    // One lookup serves both the mSubmitTv field and the onSubmitClick listener.
    view = finder.findRequiredView(source, R.id.toolbar_right, "field 'mSubmitTv' and method 'onSubmitClick'");
    target.mSubmitTv = finder.castView(view, R.id.toolbar_right, "field 'mSubmitTv'");
    view.setOnClickListener(new ChoosePicSubmitClickListener(this, target));
    view = finder.findRequiredView(source, R.id.choose_pic_dir_lv, "field 'mDirLv'");
    target.mDirLv = finder.castView(view, R.id.choose_pic_dir_lv, "field 'mDirLv'");
    view = finder.findRequiredView(source, R.id.choose_pic_image_lv, "field 'mImageLv'");
    target.mImageLv = finder.castView(view, R.id.choose_pic_image_lv, "field 'mImageLv'");
    // The mask is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.choose_pic_dir_lv_mask, "field 'mDirLvMask' and method 'onDirLvMaskClick'");
    target.mDirLvMask = view;
    view.setOnClickListener(new ChoosePicDirMaskClickListener(this, target));
    // No field is kept for the left and middle toolbar views, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.toolbar_left, "method 'onBackClick'");
    view.setOnClickListener(new ChoosePicBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.toolbar_middle, "method 'onDirLayoutClick'");
    view.setOnClickListener(new ChoosePicDirLayoutClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // The listeners stay on their views; only the references the activity holds are dropped.
    target.mDirTv = null;
    target.mSubmitTv = null;
    target.mDirLv = null;
    target.mImageLv = null;
    target.mDirLvMask = null;
  }

  /** Forwards a debounced click to ChoosePicActivity.onSubmitClick. */
  static final class ChoosePicSubmitClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final ChoosePicActivity target;

    ChoosePicSubmitClickListener(ChoosePicActivity$$ViewBinder<?> binder, ChoosePicActivity target) {
      this.target = target;
    }

    /**
     * The debouncing base class calls doClick instead of onClick and drops clicks that follow an
     * accepted one too closely.
     */
    @Override
    public void doClick(View v) {
      target.onSubmitClick();
    }
  }

  /** Forwards a debounced click to ChoosePicActivity.onDirLvMaskClick. */
  static final class ChoosePicDirMaskClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final ChoosePicActivity target;

    ChoosePicDirMaskClickListener(ChoosePicActivity$$ViewBinder<?> binder, ChoosePicActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onDirLvMaskClick();
    }
  }

  /** Forwards a debounced click to ChoosePicActivity.onBackClick. */
  static final class ChoosePicBackClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final ChoosePicActivity target;

    ChoosePicBackClickListener(ChoosePicActivity$$ViewBinder<?> binder, ChoosePicActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onBackClick();
    }
  }

  /** Forwards a debounced click to ChoosePicActivity.onDirLayoutClick. */
  static final class ChoosePicDirLayoutClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final ChoosePicActivity target;

    ChoosePicDirLayoutClickListener(ChoosePicActivity$$ViewBinder<?> binder, ChoosePicActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onDirLayoutClick();
    }
  }
}
